/*
 * Robolectric tests that drive the recharge centre and the VIP centre against the in-process API
 * replacement, from the tap on a package to the balance, toast or VIP state that follows. setUp
 * resets the server, gives a new user 100 recharge beans and saves that user's session, so each
 * screen loads that user's data. A test opens a screen, taps a package, picks a pay type in the
 * RechargeTypeFragment sheet, and waits for the outcome. Billing.answerPaid sets whether payments
 * come back paid. tearDown first lets requests finish, then sets it back to unpaid, signs WeChat
 * out and destroys the screen, so no test inherits another's payment or WeChat state.
 */
package com.abc.hzzhuyan.miyuan.core.ui.recharge

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.texts
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.waitFor
import com.abc.hzzhuyan.miyuan.core.ui.vip.MYVipCenterActivity
import com.hzzhuyan.miyuan.wxapi.WXEntryActivity
import com.hzzhuyan.miyuan.wxapi.WXPayEntryActivity
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.firstRechargeTpl
import com.jalvitra.shimi.apiserver.payRouting
import com.jalvitra.shimi.apiserver.wallet
import com.jalvitra.shimi.billing.Billing
import com.jalvitra.shimi.comn.bean.forms.PayForm
import com.jalvitra.shimi.comn.constant.PageRoutes
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.ui.web.WebActivity
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.recharge.RechargeCenterViewModel
import com.jalvitra.shimi.core.ui.recharge.RechargeTypeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.time.LocalDate
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class RechargeCenterTest {
    /**
     * Controller of the screen a test built, kept so that tearDown can take it through pause, stop
     * and destroy; it stays null if a test builds none.
     */
    private var screen: ActivityController<out Activity>? = null

    @Before
    fun setUp() {
        // Start, then reset, so that every test begins with no users, wallets or tokens left from
        // an earlier one.
        ApiServer.start()
        ApiServer.reset()
        val me = ApiServer.newUser("13800000001")
        // These 100 beans are the "100" that openRechargeCentre waits for and that the paid tests
        // add to.
        ApiServer.wallet(me.userId).rechargeBeans = 100
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
    }

    @After
    fun tearDown() {
        // Runs before the resets below, so a request still in flight does not meet an unpaid
        // Billing or a cleared open id halfway through.
        awaitRequests()
        Billing.answerPaid(false)
        WXAPIFactory.signedInOpenId = null
        screen?.pause()?.stop()?.destroy()
    }

    /** The route a touch action names opens the recharge centre, which shows the balance and the packages. */
    private fun openRechargeCentre(): MYRechargeCenterActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The host only handles the route: the recharge centre is taken from the intent it starts,
        // so the centre opens the way a touch action opens it.
        TouchActionHelper.handleTouch(PageRoutes.RECHARGE, null, host)
        val intent = shadowOf(host).nextStartedActivity
        val centre = Robolectric.buildActivity(MYRechargeCenterActivity::class.java, intent).setup().also { screen = it }.get()
        // Loading is asynchronous, so this waits for the balance 100 and both packages: position 0
        // gives 60 coins for ¥6 and position 1 gives 300 coins for ¥30.
        waitFor { texts(centre).containsAll(listOf("100", "60金币", "¥6", "300金币", "¥30")) }
        return centre
    }

    /** Taps the package at [position] and pays it the way [payTypeId] names (Alipay unless told). */
    private fun payPackage(centre: MYRechargeCenterActivity, position: Int, payTypeId: Int = R.id.tv_pay_alipay) {
        // Fails with a null error if the list has not laid out a holder at that position yet.
        centre.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        choosePayType(centre, payTypeId)
    }

    private fun choosePayType(activity: AppCompatActivity, payTypeId: Int = R.id.tv_pay_alipay) {
        // The sheet is added asynchronously after the tap, so its view is awaited before a pay
        // type is clicked.
        waitFor { activity.supportFragmentManager.findFragmentByTag("RechargeTypeFragment")?.view != null }
        val payTypes = activity.supportFragmentManager.findFragmentByTag("RechargeTypeFragment") as RechargeTypeFragment
        payTypes.requireView().findViewById<TextView>(payTypeId).performClick()
    }

    @Test
    fun theRechargeCentreListsThePackagesAndTheBalanceAndItsAgreementLinkOpensTheAgreement() {
        val centre = openRechargeCentre()
        val help = centre.findViewById<TextView>(R.id.tv_help)
        // Takes the first clickable span in the help text as the agreement link.
        val agreement = (help.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.first()
        agreement.onClick(help)
        val page = shadowOf(centre).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("web_url")!!.endsWith("h5/recharge_protocol.html"))
    }

    @Test
    fun aPaymentTheBillingServiceLeavesUnpaidChangesNoBalanceAndShowsTheFailure() {
        val centre = openRechargeCentre()
        // Billing still answers unpaid here, because tearDown set it so and this test does not
        // change it.
        payPackage(centre, 0)
        waitFor { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertEquals("100", centre.findViewById<TextView>(R.id.tv_jiubi_num).text.toString())
        // Checks the server wallet as well as the label, so a balance changed only on screen would
        // also fail.
        assertEquals(100L, ApiServer.wallet(AccountSession.getUserId()).rechargeBeans)
    }

    @Test
    fun aPaidPackageRaisesTheBalanceByItsCoinsAndAlipaysExtraCoins() {
        Billing.answerPaid(true)
        val centre = openRechargeCentre()
        payPackage(centre, 1)
        // 410 = 100 starting beans + 300 coins of package 1 + 10 extra coins for paying with
        // Alipay.
        waitFor { centre.findViewById<TextView>(R.id.tv_jiubi_num).text.toString() == "410" }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theVipCentreShowsThePrivilegesAndAPaidPackageMakesTheUserAVip() {
        val vip = Robolectric.buildActivity(MYVipCenterActivity::class.java).setup().also { screen = it }.get()
        waitFor { texts(vip).containsAll(listOf("未开通会员", "查看访客", "会员标识", "无限畅聊", "专属客服", "1个月", "¥30")) }
        Billing.answerPaid(true)
        // The buy button opens the same pay-type sheet, and choosePayType then picks Alipay by
        // default.
        vip.findViewById<TextView>(R.id.tv_buy).performClick()
        choosePayType(vip)
        waitFor { texts(vip).contains("已开通会员") }
        // the package's 30 days, today the first
        assertEquals(LocalDate.now().toEpochDay() + 29, ApiServer.users.getValue(AccountSession.getUserId()).vipEnd)
    }

    /** WeChat's answer: it starts the app's WeChat entry screen [type] with its response. */
    private fun answerInWeChatEntry(type: Class<out Activity>) {
        var intent: Intent? = null
        // Polls the application's started activities until one appears; that is the entry screen
        // WeChat answers through.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        assertEquals(type.name, intent!!.component?.className)
        // Only create() is run; that is enough for the entry screen to handle the response in its
        // intent.
        Robolectric.buildActivity(type, intent).create()
    }

    @Test
    fun weChatPayCreditsThePackageThroughThePayEntryScreen() {
        // An open id here makes WeChat count as signed in for this test; tearDown clears it.
        WXAPIFactory.signedInOpenId = "wx-me"
        Billing.answerPaid(true)
        val centre = openRechargeCentre()
        payPackage(centre, 0, R.id.tv_pay_wx)
        answerInWeChatEntry(WXPayEntryActivity::class.java)
        // 160 = 100 + 60 coins of package 0, with no extra coins, because this payment went
        // through WeChat.
        waitFor { centre.findViewById<TextView>(R.id.tv_jiubi_num).text.toString() == "160" }
    }

    @Test
    fun weChatPayThroughThePayMiniProgramCreditsTheWeChatUsersPackage() {
        // The user's WeChat open id matches the signed-in one, so the mini-program route pays for
        // this user.
        ApiServer.users.getValue(AccountSession.getUserId()).wxOpenId = "wx-me"
        WXAPIFactory.signedInOpenId = "wx-me"
        // With this routing, the answer comes back through WXEntryActivity rather than
        // WXPayEntryActivity.
        ApiServer.payRouting().wxPay = "LianAPPWXPay"
        Billing.answerPaid(true)
        val centre = openRechargeCentre()
        payPackage(centre, 0, R.id.tv_pay_wx)
        answerInWeChatEntry(WXEntryActivity::class.java)
        waitFor { centre.findViewById<TextView>(R.id.tv_jiubi_num).text.toString() == "160" }
    }

    @Test
    fun theFirstRechargePackageIsRefusedOnceTheFirstRechargeIsPaid() {
        Billing.answerPaid(true)
        val centre = openRechargeCentre()
        val model = ViewModelProvider(centre)[RechargeCenterViewModel::class.java]
        // Builds the order form directly, because the first-recharge package is ordered through
        // the view model rather than picked from the list.
        val firstRecharge = PayForm("AlipayApp", ApiServer.firstRechargeTpl().tplId, "FirstRecharge")
        model.createOrder(firstRecharge)
        // 110 = 100 + the 10 that the first recharge credits.
        waitFor { centre.findViewById<TextView>(R.id.tv_jiubi_num).text.toString() == "110" }
        model.createOrder(firstRecharge)
        waitFor { ShadowToast.getTextOfLatestToast() == "首充优惠仅限首次充值" }
        // The refused second order leaves the wallet's total at 110.
        assertEquals(110L, ApiServer.wallet(AccountSession.getUserId()).total)
    }
}
