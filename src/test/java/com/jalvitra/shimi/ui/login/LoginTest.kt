/*
 * Drives the login flows against the in-process ApiServer: one-click login by the SIM number,
 * WeChat login by its auth code, SMS login of a new number through registration, the unticked
 * agreement, refused logins, and logout. Every test starts from a reset server with the session
 * cleared, and afterwards the SIM number and WeChat open id, which are static fields on the SDK
 * objects, are set back to null so they do not carry over. Since Robolectric records started
 * activities without launching them, waitForStart takes the intent for a given screen and the test
 * builds that screen from it.
 */
package com.jalvitra.shimi.ui.login

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.view.children
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.abc.hzzhuyan.miyuan.ui.main.MYMainActivity
import com.hzzhuyan.miyuan.R
import com.hzzhuyan.miyuan.wxapi.WXEntryActivity
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.comn.database.HuanQueDatabase
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.LoginStatusUtils
import com.jalvitra.shimi.login.LoginManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.act_pager_login.fl_login_phone
import kotlinx.android.synthetic.main.act_pager_login.fl_login_wx
import kotlinx.android.synthetic.main.act_pager_login.iv_agreement_check
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A getter, so the application is looked up on each use rather than once when the class is
     * built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        // Clearing the session makes every test start logged out.
        AccountSession.clear()
    }

    @After
    fun tearDown() {
        awaitRequests()
        JVerificationInterface.simNumber = null
        WXAPIFactory.signedInOpenId = null
    }

    /**
     * Each poll pops the next started intent, so intents for other screens are dropped on the way;
     * the one whose component matches the class is returned.
     */
    private fun waitForStart(type: Class<*>): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { intent = it }?.component?.className == type.name }
        return intent!!
    }

    /** The login screen with its agreement box ticked or not. */
    private fun openLoginPage(agree: Boolean = true) = Robolectric.buildActivity(LoginPageActivity::class.java).setup().get().also {
        // Idling lets the page finish its posted setup before the agreement box is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        // A click toggles the box, so it is clicked only when the agreement should end up ticked.
        if (agree) it.iv_agreement_check.performClick()
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Depth-first search that checks the view itself, then each child in order, and returns the
     * first match or null if none is found.
     */
    private fun <T : View> View.first(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this) else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.first(type) }

    @Test
    fun oneClickLoginByTheSimNumberOpensTheMainScreen() {
        // With a SIM number set, one-click login is available on this device.
        JVerificationInterface.simNumber = "13800000001"
        ApiServer.newUser(phone = "13800000001")
        openLoginPage().fl_login_phone.performClick()
        // the auth page's login button, then the carrier terms its own box didn't take
        ShadowDialog.getLatestDialog().window!!.decorView.first(Button::class.java)!!.performClick()
        // The positive button accepts the terms, and only then is the token sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitForStart(MYMainActivity::class.java)
        // The session's user id leads to the server record with the SIM's phone.
        assertEquals("13800000001", ApiServer.users[AccountSession.getUserId()]!!.phone)
    }

    @Test
    fun aOneClickTokenKeptWhenTheTermsWereDeclinedIsSentOnce() {
        JVerificationInterface.simNumber = "13800000001"
        ApiServer.newUser(phone = "13800000001")
        val page = openLoginPage()
        // Advances the main looper's clock by one second, letting posted and delayed work run.
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        page.fl_login_phone.performClick()
        val authPage = ShadowDialog.getLatestDialog()
        authPage.window!!.decorView.first(Button::class.java)!!.performClick()
        idle()
        // Declining the terms keeps the token the login button produced instead of sending it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // the kept token expires; closing the auth page offers the terms again for it, and it is refused
        ApiServer.quickTokens.clear()
        // Cancelling the auth page fires its cancel listener, which answers the login listener
        // with the cancelled result.
        authPage.cancel()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "一键登录失败，请使用其他方式登录" }
        // opened and closed once more: no token is left to send
        val toasts = ShadowToast.shownToastCount()
        idle()
        page.fl_login_phone.performClick()
        ShadowDialog.getLatestDialog().cancel()
        // assertThrows expects waitUntil to time out with an AssertionError, proving that no new
        // toast appeared.
        assertThrows(AssertionError::class.java) { waitUntil { ShadowToast.shownToastCount() > toasts } }
    }

    @Test
    fun weChatLoginByItsAuthCodeOpensTheMainScreen() {
        // This open id is what the WeChat API object answers with once a login is requested.
        WXAPIFactory.signedInOpenId = "openid-7"
        val user = ApiServer.newUser(wxOpenId = "openid-7")
        openLoginPage().fl_login_wx.performClick()
        // WeChat answers through the app's WeChat entry screen
        Robolectric.buildActivity(WXEntryActivity::class.java, waitForStart(WXEntryActivity::class.java)).create()
        waitForStart(MYMainActivity::class.java)
        assertEquals(user.userId, AccountSession.getUserId())
    }

    @Test
    fun phoneLoginOfANewNumberGoesThroughRegistrationToTheMainScreen() {
        openLoginPage().fl_login_phone.performClick()
        val phoneLogin = Robolectric.buildActivity(PhoneLoginActivity::class.java, waitForStart(PhoneLoginActivity::class.java)).setup().get().window.decorView
        phoneLogin.type(R.id.et_phone, "13800000002")
        phoneLogin.findViewById<View>(R.id.tv_send_code).performClick()
        // Sending a code stores it in the server's smsCodes map under the phone, and the test
        // reads it from there.
        waitUntil { ApiServer.smsCodes["13800000002"] != null }
        phoneLogin.type(R.id.et_sms_code, ApiServer.smsCodes["13800000002"]!!)
        phoneLogin.findViewById<View>(R.id.tv_login).performClick()
        val fill = Robolectric.buildActivity(FillInformationActivity::class.java, waitForStart(FillInformationActivity::class.java)).setup().get()
        fill.window.decorView.type(R.id.et_nickname, "Ming")
        fill.findViewById<View>(R.id.tv_male).performClick()
        // Back from the filled-in form shows a confirm fragment, the male variant since male was
        // picked; submitting afterwards still completes registration.
        fill.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(fill.supportFragmentManager.findFragmentByTag("CancelConfirm") as? FillInformationCancelConfirmMaleFragment)
        fill.findViewById<View>(R.id.tv_submit).performClick()
        waitForStart(MYMainActivity::class.java)
        val user = ApiServer.users[AccountSession.getUserId()]!!
        // Phone, nickname, gender and the registration flag are checked together as one list.
        assertEquals(listOf("13800000002", "Ming", "Male", true), listOf(user.phone, user.nickname, user.gender, user.regComplete))
        assertEquals(true, AccountSession.isLoggedIn())
    }

    @Test
    fun withTheAgreementUncheckedTheCheckDialogShowsInstead() {
        val page = openLoginPage(agree = false)
        page.fl_login_phone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(page.supportFragmentManager.findFragmentByTag("CommonDialogFragment"))
        // No screen is started while the agreement is unticked.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aWrongSmsCodeABannedAndADeregisteringAccountAreRefused() {
        // The phone-login screen is built directly, without the login page in front of it.
        val page = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get().window.decorView
        fun login(phone: String) {
            // The server expects code 1234 for every phone used here, so the typed code alone
            // decides whether the code matches.
            ApiServer.smsCodes[phone] = "1234"
            page.type(R.id.et_phone, phone)
            page.findViewById<View>(R.id.tv_login).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // 0000 differs from the 1234 the server expects, which gives the wrong-code toast.
        page.type(R.id.et_sms_code, "0000")
        login("13800000003")
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }

        page.type(R.id.et_sms_code, "1234")
        // A banned account is answered with an alert dialog that has a fixed title.
        ApiServer.newUser(phone = "13800000004").banned = true
        login("13800000004")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title == "封禁提醒" } == true }

        val leaving = ApiServer.newUser(phone = "13800000005").apply { destroying = true }
        login("13800000005")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title == "温馨提示" } == true }
        // Accepting the dialog for an account being deregistered makes the server clear its
        // destroying flag, and no screen opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { !leaving.destroying }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun logoutEndsTheSessionAndReturnsToTheLoginScreen() {
        val user = ApiServer.newUser(phone = "13800000006")
        val token = ApiServer.newToken(user)
        AccountSession.saveSession(Session(user.userId, token, true))
        AccountSession.setLoginState(true)
        // Reads the stored login status row for this user straight from the database LiveData,
        // each time it is called.
        val loginStatus = { HuanQueDatabase.instance.loginStatusDao().getLoginStatus(user.userId).value }
        LoginStatusUtils.saveLoginStatus()
        // The status is saved off the main thread, so the test polls for the row.
        waitUntil { loginStatus() != null }
        LoginManager.doLoginOut({ LoginStatusUtils.exitToLogin() })
        waitForStart(LoginPageActivity::class.java)
        waitUntil { loginStatus() == null }
        // Both must be false: the app's session is logged out and the server no longer holds the
        // token.
        assertFalse(AccountSession.isLoggedIn() || token in ApiServer.tokens)
    }
}
