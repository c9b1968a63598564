/*
 * Checks the sign-in dialog against ApiServer. A new user signs in once. That marks today in the
 * dialog's view-model data, opens the award dialog and credits the wallet. A second dialog opened
 * the same day shows the other button label, and a further sign-in is refused with a toast. The
 * local open() waits for the view model's sign-in info before anything reads the view, because the
 * button text is set from that data.
 */
package com.abc.hzzhuyan.miyuan.core.ui.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.wallet
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class SignInDialogTest {
    @After
    fun finishRequests() = awaitRequests()

    @Test
    fun signingInMarksTodayCreditsItsCoinsAndASecondSignInTheSameDayIsRefused() {
        ApiServer.start()
        ApiServer.reset()
        val user = ApiServer.newUser("13800000003")
        AccountSession.saveSession(Session(user.userId, ApiServer.newToken(user), true))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Each call shows a new dialog instance under the tag "sign". It returns only once
        // signInInfoData holds a value, so reading requireView or viewModel right after it does
        // not race the load.
        fun open() = MYSignInDialog.newInstance().also {
            it.show(fm, "sign")
            waitUntil { it.viewModel.signInInfoData().value != null }
        }

        val first = open()
        val ok = first.requireView().findViewById<TextView>(R.id.okText)
        assertEquals("签到领奖", ok.text)
        ok.performClick()
        // The award dialog's fragment appearing under "CommonAwardDialog" is the sign the sign-in
        // answer has been handled. Only after that are the view-model data and wallet read.
        waitUntil { fm.findFragmentByTag("CommonAwardDialog") != null }
        val info = first.viewModel.signInInfoData().value!!.requireT()
        assertTrue(info.nowDaySigned && info.signDetailList[0].hasSigned)
        // the first day's 10 coins are in the wallet
        assertEquals(10L, ApiServer.wallet(user.userId).total)

        val again = open()
        assertEquals("明天再来吧", again.requireView().findViewById<TextView>(R.id.okText).text)
        // The button of the second dialog carries the already-signed label, so signIn is called on
        // the view model directly. The refusal is seen only as the latest toast text.
        again.viewModel.signIn()
        waitUntil { ShadowToast.getTextOfLatestToast() == "今天已经签到过了" }
    }
}
