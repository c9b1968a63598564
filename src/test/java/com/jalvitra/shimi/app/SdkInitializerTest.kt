/*
 * Checks install tracking at application start and when it is called again. After the main looper
 * runs the start's posted work, needInstall and the ShuMei flag are both false. A second call with
 * needInstall false reads no channel. Once needInstall is set back to true, the install data's
 * channel and its hqChannelCode become the app's channel and extra tag.
 */
package com.jalvitra.shimi.app

import android.os.Looper
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.model.AppData
import com.jalvitra.shimi.comn.helper.ChannelHelper
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.utils.CacheHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SdkInitializerTest {
    @Test
    fun theStartAsksForTheInstallChannelOnceAndGoesOnWithoutAShuMeiServer() {
        // Runs the work the application start posted, so the cache flags below have been written.
        shadowOf(Looper.getMainLooper()).idle()
        // HuanQueApp ran SdkInitializer: an answer without error clears needInstall
        assertFalse(CacheHelper.getBoolean("needInstall", true))
        assertFalse(CacheHelper.getBoolean("ShuMei_ID_Created", true))

        OpenInstall.installData = AppData("store", "{\"hqChannelCode\":\"abc\"}")
        try {
            // needInstall is already false, so this call does not take the install data and the
            // channel stays empty.
            SdkInitializer.initInstallTracking(RuntimeEnvironment.getApplication())
            assertEquals("", CommonInit.instance.channel)
            CacheHelper.putBoolean("needInstall", true)
            SdkInitializer.initInstallTracking(RuntimeEnvironment.getApplication())
            // With needInstall true, the channel comes from the install data's first field, and
            // hqChannelCode becomes the extra tag.
            assertEquals("store", CommonInit.instance.channel)
            assertEquals("abc", ChannelHelper.extraTag())
        } finally {
            // Puts back empty install data even when an assertion fails, so other tests do not see
            // this channel.
            OpenInstall.installData = AppData("", "")
        }
    }
}
