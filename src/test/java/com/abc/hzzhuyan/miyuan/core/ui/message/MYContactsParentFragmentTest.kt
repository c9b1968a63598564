/*
 * Tests the contacts parent fragment inside a bare FragmentActivity. The friends page must list
 * only users who follow the logged-in user back. Tapping the "AI广场" title must move the pager to
 * page 1 and show the seeded AI role. The looper and text helpers come from SquareTest.
 */
package com.abc.hzzhuyan.miyuan.core.ui.message

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.texts
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.waitFor
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.comn.bean.beans.AIRoleBean
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.core.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class MYContactsParentFragmentTest {
    @After
    fun finishRequests() = awaitRequests()

    @Test
    fun switchesBetweenIntimateFriendsAndTheAIHall() {
        ApiServer.start()
        ApiServer.reset()
        val me = ApiServer.newUser("13800000001")
        val friend = ApiServer.newUser("13800000002").apply { nickname = "好友甲" }
        val followed = ApiServer.newUser("13800000003").apply { nickname = "只是关注" }
        // me follows both users, but only friend follows back. So friend is mutual and must be
        // listed, while followed is one-sided and must be absent.
        val follows = ApiServer.store("follows") { HashMap<Long, MutableSet<Long>>() }
        follows[me.userId] = mutableSetOf(friend.userId, followed.userId)
        follows[friend.userId] = mutableSetOf(me.userId)
        ApiServer.store("aiRoles") { mutableListOf<AIRoleBean>() }.add(AIRoleBean(1, "小智", "陪你聊天"))
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment into the content view at once, before the wait starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MYContactsParentFragment.newInstance()).commitNow()
        waitFor { texts(activity).contains("好友甲") }
        assert(!texts(activity).contains("只是关注"))

        // Collects views whose text contains the title, and clicks the first match.
        val titles = arrayListOf<View>().also { activity.window.decorView.findViewsWithText(it, "AI广场", View.FIND_VIEWS_WITH_TEXT) }
        titles.first().performClick()
        waitFor { texts(activity).contains("小智") }
        // The AI page is at pager index 1.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }
}
