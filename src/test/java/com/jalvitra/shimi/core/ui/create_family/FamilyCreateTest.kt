/*
 * Robolectric tests of making a family, from the family pager through the create screen to the
 * record on the server, and of refusing an empty name. setUp starts and clears the fake ApiServer,
 * creates a user, saves its session and keeps its id in myId for lookups with familyOf. The main
 * test opens FamilyPagerActivity and checks that the create button starts FamilyCreateActivity.
 * Robolectric only records that start, so the test builds the create screen itself, fills the
 * name, answers the header picker with a temp-file URI and saves.
 */
package com.jalvitra.shimi.core.ui.create_family

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.waitFor
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.familyOf
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.message.activity.FamilyPagerActivity
import java.io.File
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class FamilyCreateTest {
    @After
    fun finishRequests() = awaitRequests()

    private var myId = 0L

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        val me = ApiServer.newUser("13800000001")
        myId = me.userId
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
    }

    @Test
    fun aFamilyCreatedWithNameAndHeaderIsStoredAndShown() {
        val pager = Robolectric.buildActivity(FamilyPagerActivity::class.java).setup()
        val create = pager.get().findViewById<View>(R.id.tv_create)
        // Waits for the pager's load from the server to show the no-family text before the create
        // button is clicked.
        waitFor { pager.get().findViewById<TextView>(R.id.tv_name).text == "还没有加入家族" }
        create.performClick()
        // Robolectric records started activities instead of launching them, so the next started
        // one is checked by class name.
        assertEquals(FamilyCreateActivity::class.java.name, shadowOf(pager.get()).nextStartedActivity.component?.className)

        val activity = Robolectric.buildActivity(FamilyCreateActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_name).setText("星光家族")
        activity.findViewById<View>(R.id.sdv_header).performClick()
        val image = File.createTempFile("header", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Answers the picker that the header click started, with RESULT_OK and the URI of a
        // three-byte temp file, as if the user had chosen it.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        activity.findViewById<View>(R.id.tv_save).performClick()
        // The create screen finishing is the sign that saving went through.
        waitFor { activity.isFinishing }

        val info = ApiServer.familyOf(myId)!!.info
        assertEquals("星光家族", info.familyName)
        // The stored header keeps the file: scheme of the picked URI.
        assertTrue(info.headerImage.startsWith("file:"))
        // The pager is cycled through pause and resume and is then expected to show the new name.
        pager.pause().resume()
        waitFor { pager.get().findViewById<TextView>(R.id.tv_name).text == "星光家族" }
        // Once a family exists, the create button is no longer shown.
        assertFalse(create.isShown)
    }

    @Test
    fun anEmptyFamilyNameIsRefused() {
        val activity = Robolectric.buildActivity(FamilyCreateActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_save).performClick()
        // Saving with no name entered must raise the name-required toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "请输入家族名称" }
        assertFalse(activity.isFinishing)
        // The screen stays open and no family is stored for the user.
        assertNull(ApiServer.familyOf(myId))
    }
}
