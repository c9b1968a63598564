/*
 * Tests the square tab of the main activity and holds the looper helpers idle, waitFor and texts,
 * which other test classes import. The first test seeds a post and checks the tabs and the post in
 * the feed. It then goes through the publish screen: an empty post is refused with a toast, and
 * text with the first emoji is published and shows in the feed once main resumes. The second test
 * reloads with no tabs and then calls scroll and hide on the fragment.
 */
package com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.abc.hzzhuyan.miyuan.ui.main.MYMainActivity
import com.abc.hzzhuyan.miyuan.ui.main.square.MYSquareFragment
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.squareTabs
import com.jalvitra.shimi.comn.bean.beans.DynamicBean
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.main.dynamic_square.SquareViewModel
import com.jalvitra.shimi.core.ui.publish.PublishStateActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class SquareTest {
    @After
    fun finishRequests() = awaitRequests()

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
    }

    @Test
    fun squareShowsTheFeedAndAPublishedPostAppearsInIt() {
        val other = ApiServer.newUser("13800000002").apply { nickname = "小红" }
        // The post is added to the server's "dynamics" store before the main screen loads its
        // feed.
        ApiServer.store("dynamics") { mutableListOf<DynamicBean>() }.add(DynamicBean(1, other.userId, "", "楼下有猫", 1))
        val me = ApiServer.newUser("13800000001").apply { nickname = "阿明" }
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
        val square = Robolectric.buildActivity(MYMainActivity::class.java).setup()
        square.get().tabViews()[MYMainActivity.TAB_SQUARE].performClick()
        waitFor { texts(square.get()).containsAll(listOf("推荐", "最新", "小红", "楼下有猫")) }

        square.get().findViewById<View>(R.id.publish_dynamic).performClick()
        val intent = shadowOf(square.get()).nextStartedActivity
        // main is paused while the publish screen is on top and resumed afterwards, so the feed
        // refresh happens on resume.
        square.pause()
        val publish = Robolectric.buildActivity(PublishStateActivity::class.java, intent).setup().get()
        publish.findViewById<View>(R.id.tv_publish).performClick()
        idle()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        publish.findViewById<EditText>(R.id.et_content).setText("第一条动态")
        // Opening the emoji panel and tapping its first child puts an emoji in front of the typed
        // text. That is why the expected feed text starts with the emoji's characters.
        publish.findViewById<View>(R.id.emojiImage).performClick()
        (publish.findViewById<ViewGroup>(R.id.fl_emoji).getChildAt(0)).performClick()
        publish.findViewById<View>(R.id.tv_publish).performClick()
        // The publish screen finishing is taken as the post being accepted.
        waitFor { publish.isFinishing }

        square.resume()
        waitFor { texts(square.get()).contains("\uD83D\uDE00第一条动态") }
        assert(texts(square.get()).contains("阿明"))
    }

    @Test
    fun aReloadWithNoTabsLeavesNoneAndTheSquareCanStillBeHiddenAndScrolled() {
        val me = ApiServer.newUser("13800000001")
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
        val main = Robolectric.buildActivity(MYMainActivity::class.java).setup().get()
        main.tabViews()[MYMainActivity.TAB_SQUARE].performClick()
        waitFor { texts(main).containsAll(listOf("推荐", "最新")) }
        ApiServer.squareTabs().clear()
        // The view model is fetched with the activity as owner, so loadData runs on the
        // activity-scoped SquareViewModel after the server's tabs were cleared.
        ViewModelProvider(main)[SquareViewModel::class.java].loadData()
        waitFor { !texts(main).contains("推荐") }
        val square = main.supportFragmentManager.fragments.filterIsInstance<MYSquareFragment>().single()
        // There is no assertion. The test passes if scrolling and hiding with zero tabs throw
        // nothing.
        square.scrollToTop()
        square.onHiddenChanged(true)
    }

    companion object {
        /**
         * Runs main-looper tasks due within the next 20 ms of looper time.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

        /** Runs the main looper until [done], for at most 5 s. */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 5000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out, last toast: ${ShadowToast.getTextOfLatestToast()}" }
                Thread.sleep(10)
                idle()
            }
        }

        fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

        /**
         * Depth-first over the view tree, so parents' earlier children come first. Only shown
         * TextViews and their subclasses count.
         */
        private fun texts(view: View): List<String> = when (view) {
            is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
