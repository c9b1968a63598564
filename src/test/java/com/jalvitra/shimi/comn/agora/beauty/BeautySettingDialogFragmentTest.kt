/*
 * Robolectric tests of the beauty settings panel, opened through ARouter on a bare
 * FragmentActivity. Each control is found by the tag that equals its string resource, and its
 * effect is read from the composer returned by ByteDanceBeautySDK: values keyed by node and name,
 * the list of nodes, and the filter and sticker paths. setUp clears both the panel's static values
 * and the composer's values, so every test starts from zero, then opens a new panel.
 */
package com.jalvitra.shimi.comn.agora.beauty

import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BeautySettingDialogFragmentTest {
    /**
     * A getter, so every read goes to the composer the SDK returns at that moment.
     */
    private val composer get() = ByteDanceBeautySDK.getComposer()
    private lateinit var panel: BeautySettingDialogFragment

    @Before
    fun setUp() {
        // The panel needs a saved session; this one is user 1, female.
        AccountSession.saveSession(Session(userId = 1, gender = "Female"))
        BeautySettingDialogFragment.values.clear()
        composer.values.clear()
        panel = open()
    }

    private fun open(): BeautySettingDialogFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Built through its route rather than by constructor, as the app opens it.
        val dialog = ARouter.getInstance().build(RouterPaths.BEAUTY_SETTING_DIALOG_FRAGMENT).navigation() as BeautySettingDialogFragment
        dialog.show(activity.supportFragmentManager, null)
        // show() only commits a transaction; idling the looper creates the panel's view before any
        // control is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * A control's tag is the text of its name resource, for example the text of
     * R.string.beauty_smooth for the smooth seek bar.
     */
    private fun control(name: Int): View = panel.requireView().findViewWithTag(panel.getString(name))

    private fun smooth() = composer.values[ByteDanceBeautySDK.getBasicNode() to "smooth"]

    @Test
    fun movingSmoothWritesTheBasicNodeAndIsKeptForTheNextOpening() {
        (control(R.string.beauty_smooth) as SeekBar).progress = 60
        // Progress 60 is written to the composer as 0.6f, that is progress divided by 100.
        assertEquals(0.6f, smooth())

        // Only the composer is cleared; the panel's static values stay, and the new panel writes
        // them back to the composer and to the seek bar.
        composer.values.clear()
        panel = open()
        assertEquals(0.6f, smooth())
        assertEquals(60, (control(R.string.beauty_smooth) as SeekBar).progress)
    }

    @Test
    fun removeMakeUpClearsTheChosenMakeUp() {
        control(R.string.beauty_makeup_baicha).performClick()
        // Choosing a make-up adds a node whose path ends in the make-up's name and sets its
        // Makeup_ALL value.
        val node = composer.nodes.first { it.endsWith("/style_makeup/baicha") }
        assertTrue(composer.values.containsKey(node to "Makeup_ALL"))

        control(R.string.beauty_makeup_remove).performClick()
        // Removing the make-up drops the node, every value keyed on it, and the panel's chosen
        // make-up.
        assertFalse(node in composer.nodes)
        assertFalse(composer.values.keys.any { it.first == node })
        assertNull(BeautySettingDialogFragment.makeUp)
    }

    @Test
    fun resetPutsEveryValueToZero() {
        (control(R.string.beauty_eye) as SeekBar).progress = 40
        control(R.string.beauty_filter_ziran).performClick()
        control(R.string.beauty_sticker_maoer).performClick()

        // The reset sets every composer value to 0, clears the filter and sticker paths, and puts
        // the seek bars back to 0.
        panel.requireView().findViewById<View>(R.id.tv_beauty_reset).performClick()
        assertTrue(composer.values.values.all { it == 0f })
        assertNull(composer.filterPath)
        assertNull(composer.stickerPath)
        assertEquals(0, (control(R.string.beauty_smooth) as SeekBar).progress)
    }
}
