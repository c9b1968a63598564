/*
 * Checks the account-and-security screen against the in-process ApiServer: binding a phone by SMS
 * code updates the shown state and the server's user, and a WeChat code whose open id already
 * belongs to another account is refused with a dialog that names that account. The user is created
 * lazily, so its first use in setUp comes after the server has been started and reset.
 */
package com.jalvitra.shimi.ui.safe

import android.widget.EditText
import android.widget.TextView
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.comn.bean.events.WeiXinCodeEvent
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class AccountBindTest {
    @After
    fun finishRequests() = awaitRequests()

    /**
     * Lazy: built on first access in setUp, after the reset, so this user is not wiped out by it.
     */
    private val user by lazy { ApiServer.newUser() }

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        AccountSession.saveSession(Session(user.userId, ApiServer.newToken(user), true))
    }

    @Test
    fun bindingAPhoneShowsItBound() {
        val activity = Robolectric.buildActivity(AccountAndSecurityActivity::class.java).setup().get()
        val state = activity.findViewById<TextView>(R.id.tv_phone_state)
        // The unbound state is shown once the screen has loaded, before any field is typed in.
        waitUntil { state.text == "手机号：未绑定" }
        // The code the server will accept for this phone.
        ApiServer.smsCodes["13900000002"] = "2468"
        activity.findViewById<EditText>(R.id.et_phone).setText("13900000002")
        activity.findViewById<EditText>(R.id.et_code).setText("2468")
        activity.findViewById<TextView>(R.id.tv_phone_submit).performClick()
        waitUntil { state.text == "手机号：13900000002" }
        // The server's user object itself now holds the bound phone.
        assertEquals("13900000002", user.phone)
    }

    @Test
    fun aWeChatBoundToAnotherAccountIsRefusedWithItsTips() {
        val other = ApiServer.newUser(wxOpenId = "openid-1")
        // The server turns this auth code into an open id that already belongs to the other user.
        ApiServer.wxCodes["code-1"] = "openid-1"
        Robolectric.buildActivity(AccountAndSecurityActivity::class.java).setup()
        // The screen is set up first so it is registered for the event; posting on EventBus hands
        // it the code as if WeChat had answered.
        EventBus.getDefault().post(WeiXinCodeEvent("code-1"))
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("该微信已绑定账号ID:${other.userId}，请先在该账号解绑",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // The logged-in user's open id stays empty, because the bind was refused.
        assertEquals("", user.wxOpenId)
    }
}
