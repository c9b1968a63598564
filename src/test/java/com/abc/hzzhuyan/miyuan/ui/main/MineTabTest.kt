package com.abc.hzzhuyan.miyuan.ui.main

import android.widget.TextView
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.jalvitra.shimi.testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    @Test
    fun theMineTabShowsTheUsersNameAndId() {
        ApiServer.start()
        ApiServer.reset()
        val user = ApiServer.newUser("13800000004").apply { nickname = "小明" }
        AccountSession.saveSession(Session(user.userId, ApiServer.newToken(user), true))
        AccountSession.setLoginState(true)
        val main = Robolectric.buildActivity(MYMainActivity::class.java).setup().get()
        main.tabViews()[MYMainActivity.TAB_MINE].performClick()
        val mine = main.tabFragment(MYMainActivity.TAB_MINE)!!.requireView()
        waitUntil { mine.findViewById<TextView>(R.id.tvNickName).text.isNotEmpty() }
        assertEquals("小明", mine.findViewById<TextView>(R.id.tvNickName).text.toString())
        assertEquals("ID ${user.userId}", mine.findViewById<TextView>(R.id.tv_user_id).text.toString())
    }
}
