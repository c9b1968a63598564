/*
 * Tests the home tab of the main activity. The tab is a ViewPager2 of user lists, with a filter
 * dialog, a greeting action per row and an empty state. Each test seeds women through user(),
 * calls launch, switches tabs through the MagicIndicator title views, and reads the names from the
 * current page's BaseQuickAdapter data. Page lookups can fail while pages are still being created.
 * showsNames and the empty-state check turn those failures into false so the local waitUntil keeps
 * polling.
 */
package com.abc.hzzhuyan.miyuan.core.ui.main.eldhome

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.abc.hzzhuyan.miyuan.ui.main.MYMainActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.ApiUser
import com.jalvitra.shimi.comn.bean.beans.EldUserInfo
import com.jalvitra.shimi.comn.bean.beans.MultiBean
import com.jalvitra.shimi.comn.bean.forms.HomeUserListForm
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.HomeService
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.PreferenceUtils
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.main.eldhome.NearbyFilterDialog
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class MYHomeEldFragmentTest {
    @After
    fun finishRequests() = awaitRequests()

    private lateinit var main: MYMainActivity
    private lateinit var home: MYHomeEldFragment

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        // Clears the saved home filter so a filter from an earlier test cannot narrow the list.
        PreferenceUtils.put("HomeFilter", null)
        // The logged-in user is a man in the same area as Ann. The session also carries the
        // gender.
        val me = ApiServer.newUser(phone = "13900000000").apply { gender = "Male"; area = "杭州" }
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true, gender = "Male"))
    }

    /**
     * Creates a user with no phone, with the given nickname and gender Female. block runs last, so
     * it can override either.
     */
    private fun user(name: String, block: ApiUser.() -> Unit) =
        ApiServer.newUser().apply { nickname = name; gender = "Female"; block() }

    private fun launch() {
        main = Robolectric.buildActivity(MYMainActivity::class.java).setup().get()
        home = main.tabFragment(MYMainActivity.TAB_HOME) as MYHomeEldFragment
        // the home info (its feature cards) is in: it no longer moves the pager to its default tab
        waitUntil { home.requireView().findViewById<View>(R.id.rv_categories).isShown }
    }

    /**
     * Up to 200 rounds: idle the looper for 20 ms, check the condition, then sleep 20 ms. That is
     * at most about 4 s of real sleep before failing.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * Takes the fragment at the pager's current item. The !! throws while that page does not exist
     * yet.
     */
    private fun page() = home.getFragment(home.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem)!!.requireView()

    @Suppress("UNCHECKED_CAST")
    private fun rows() = (page().findViewById<RecyclerView>(R.id.rv_user_list).adapter as BaseQuickAdapter<MultiBean, *>).data

    private fun names() = rows().map { (it.content as EldUserInfo).nickname }

    /**
     * The names must match in order, so "Bea", "Ann" differs from "Ann", "Bea".
     */
    private fun showsNames(vararg expected: String): Boolean =
        runCatching { names() == expected.toList() }.getOrDefault(false)

    private fun clickTab(index: Int) {
        // Clicking the title view switches tabs the way a tap would, so the pager and list follow
        // the indicator.
        val navigator = home.requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator as CommonNavigator
        (navigator.getPagerTitleView(index) as View).performClick()
    }

    @Test
    fun tabsListTheServersUsersAndSwitchingTabsChangesTheList() {
        user("Ann") { area = "杭州"; online = true }
        user("Bea") { area = "上海"; videoPic = "v.png" }
        ApiServer.newUser().apply { nickname = "Carl"; gender = "Male"; area = "杭州" }
        launch()
        // a man opens on the recommend tab: the women with a video cover
        waitUntil { showsNames("Bea") }
        // Tab 1 shows only Ann, the woman whose area matches the user's. Tab 2 shows both women,
        // Bea first. Carl is male and appears on no tab.
        clickTab(1)
        waitUntil { showsNames("Ann") }
        clickTab(2)
        waitUntil { showsNames("Bea", "Ann") }
        // the filter dialog's "online only" reloads the list
        home.requireView().findViewById<View>(R.id.iv_top_one).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.findFragmentByTag("NearbyFilterDialog") as NearbyFilterDialog).requireView()
            .findViewById<View>(R.id.tv_filter_online).performClick()
        waitUntil { showsNames("Ann") }
    }

    @Test
    fun helloGreetsTheUserAndTheRowThenOffersTheChat() {
        user("Ann") { area = "杭州" }
        launch()
        clickTab(1)
        waitUntil { showsNames("Ann") }
        val list = page().findViewById<RecyclerView>(R.id.rv_user_list)
        // Waits until a row is bound, since the action icon exists only then.
        waitUntil { list.findViewById<View>(R.id.iv_home_list_action) != null }
        val action = list.findViewById<ImageView>(R.id.iv_home_list_action)
        // createdFromResId tells the hello icon from the chat icon.
        assertEquals(R.mipmap.icon_home_list_hello, shadowOf(action.drawable).createdFromResId)
        action.performClick()
        waitUntil { shadowOf(list.findViewById<ImageView>(R.id.iv_home_list_action).drawable).createdFromResId == R.mipmap.icon_home_list_chat }
        // the server keeps the greeting
        val again = runBlocking { ServiceLocator.create(HomeService::class.java).userList(HomeUserListForm("NearBy")) }
        assertTrue(unwrapRoot(again).list.single().chatUp)
    }

    @Test
    fun anEmptyListShowsTheEmptyState() {
        // Only the logged-in user exists, so every list is empty.
        launch()
        // the state page shows loading first, then the empty text once the empty list is in
        waitUntil {
            runCatching {
                val state = page().findViewById<View>(R.id.state_page_view)
                // This texts ignores visibility, so the state view's own isShown is checked as
                // well.
                state.isShown && rows().isEmpty() && texts(state).contains(home.getString(R.string.home_empty))
            }.getOrDefault(false)
        }
    }

    /**
     * Unlike SquareTest's texts, hidden TextViews are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
