/*
 * Robolectric test of the main screen's mine tab, run against the API replacement: it saves a
 * signed-in session for a VIP user who has one new visitor, opens the main screen and switches to
 * the mine tab. It then checks that the nickname, the ID, the renewal text on the VIP card and the
 * unseen-visit dot on the tab all come from that server data.
 */
package com.abc.hzzhuyan.miyuan.ui.main

import android.view.View
import android.widget.TextView
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.visits
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    @After
    fun finishRequests() = awaitRequests()

    @Test
    fun theMineTabShowsTheUsersNameIdVipAndNewVisitors() {
        ApiServer.start()
        ApiServer.reset()
        // A VIP end of today still counts as VIP, because the card below offers renewal.
        val user = ApiServer.newUser("13800000004").apply { nickname = "小明"; vipEnd = LocalDate.now().toEpochDay() }
        // One visit by another new user, recorded against this user and not yet seen.
        ApiServer.visits()[user.userId] = mutableListOf(ApiServer.newUser().userId)
        AccountSession.saveSession(Session(user.userId, ApiServer.newToken(user), true))
        AccountSession.setLoginState(true)
        val main = Robolectric.buildActivity(MYMainActivity::class.java).setup().get()
        main.tabViews()[MYMainActivity.TAB_MINE].performClick()
        val mine = main.tabFragment(MYMainActivity.TAB_MINE)!!.requireView()
        // The profile is loaded asynchronously, so the test waits for the nickname before reading
        // the labels.
        waitUntil { mine.findViewById<TextView>(R.id.tvNickName).text.isNotEmpty() }
        assertEquals("小明", mine.findViewById<TextView>(R.id.tvNickName).text.toString())
        assertEquals("ID ${user.userId}", mine.findViewById<TextView>(R.id.tv_user_id).text.toString())
        // a VIP's card offers renewal; a visit not yet seen marks the mine tab
        assertEquals("立即续费", mine.findViewById<TextView>(R.id.tv_vip_open).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.view_main_mine_dot).visibility)
    }
}
