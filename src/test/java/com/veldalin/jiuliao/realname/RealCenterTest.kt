/*
 * Tests the real-person and real-name verification centre against the in-process ApiServer. Every
 * test begins with the face check set to fail and a fresh logged-in user, and opens the centre
 * only after its view model has loaded the state from the server. A passed face check with an
 * avatar marks the user verified; without an avatar the check is refused with a dialog; and the
 * real-name form refuses an empty name, then records the ID number and shows the centre as
 * verified.
 */
package com.veldalin.jiuliao.realname

import android.widget.EditText
import android.widget.TextView
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.realNames
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import com.veldalin.jiuliao.realname.faceverify.FaceVerify
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class RealCenterTest {
    @After
    fun finishRequests() = awaitRequests()

    /**
     * Lazy, so the user is made after setUp has reset the server.
     */
    private val user by lazy { ApiServer.newUser() }

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        // The face-check answer is global, so each test sets it to fail first and a pass from one
        // test does not carry into the next.
        FaceVerify.answerPassed(false)
        AccountSession.saveSession(Session(user.userId, ApiServer.newToken(user), true))
    }

    /** The verification centre, once its state came from the server. */
    private fun openCentre() = Robolectric.buildActivity(RealCenterActivity::class.java).setup().get()
        .also { centre -> waitUntil { centre.viewModel.getRealCenterData().value?.isSuccess == true } }

    @Test
    fun aNewUserIsNotVerifiedAndAPassedFaceCheckShowsVerified() {
        // An avatar must be set; without one the check is refused, as the next test shows.
        user.headPic = "head.png"
        val button = openCentre().findViewById<TextView>(R.id.btn_real_man)
        assertEquals("立即认证", button.text.toString())
        // The pass answer is set before the click, because the click starts the face check.
        FaceVerify.answerPassed(true)
        button.performClick()
        waitUntil { button.text == "已认证" }
        // Once verified, the button can no longer be pressed.
        assertFalse(button.isEnabled)
        assertTrue(user.realPeople)
    }

    @Test
    fun withoutAnAvatarTheFaceCheckIsRefusedWithAnOfferToChangeIt() {
        // The user has no avatar here, so the click brings a dialog in place of the face check.
        openCentre().findViewById<TextView>(R.id.btn_real_man).performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("请先上传本人真实头像，再进行真人认证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertFalse(user.realPeople)
    }

    @Test
    fun anEmptyNameIsRefusedAndAFilledFormIsRecordedAndShownVerified() {
        val centre = openCentre()
        val button = centre.findViewById<TextView>(R.id.btn_real_name)
        assertEquals("立即认证", button.text.toString())
        button.performClick()
        // The button starts the real-name form, and Robolectric records the intent, which is used
        // to build it.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val form = Robolectric.buildActivity(RealNameActivity::class.java, opened).setup().get()
        // Only the ID number is filled in, so the submit is refused for the missing name and the
        // server records nothing.
        form.findViewById<EditText>(R.id.et_id_card_no).setText("11010519491231002X")
        form.findViewById<TextView>(R.id.tv_real_name_submit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "请输入真实姓名" }
        assertTrue(ApiServer.realNames().isEmpty())

        form.findViewById<EditText>(R.id.et_real_name).setText("张三")
        form.findViewById<TextView>(R.id.tv_real_name_submit).performClick()
        // The centre's button updates without being reopened once the form has finished.
        waitUntil { form.isFinishing && button.text == "已认证" }
        // Real-name records are keyed by user id.
        assertEquals("11010519491231002X", ApiServer.realNames()[user.userId]?.idCardNo)
    }
}
