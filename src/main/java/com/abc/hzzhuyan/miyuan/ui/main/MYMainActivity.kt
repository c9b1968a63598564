/*
 * Fills the main activity's hooks for this flavour: the layout, the tab container, four tab
 * buttons in index order, a fragment per index, and the mapping from a route's tab type to an
 * index. Reselecting or opening a tab calls that fragment's own actions, such as scrolling to the
 * top or refreshing messages. The mine tab's dot follows the visitor red point.
 */
package com.abc.hzzhuyan.miyuan.ui.main

import android.view.View
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.abc.hzzhuyan.miyuan.core.ui.main.eldhome.MYHomeEldFragment
import com.abc.hzzhuyan.miyuan.core.ui.message.MYMessageFragment
import com.abc.hzzhuyan.miyuan.ui.main.square.MYSquareFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.comn.constant.FeedTabNames
import com.jalvitra.shimi.comn.constant.PageRoutes
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.ui.main.base.BaseAppMainActivity

/** The main screen of this flavour: home, square, message and mine tabs. */
@Route(path = RouterPaths.MAIN_ACTIVITY_PATH)
class MYMainActivity : BaseAppMainActivity() {
    override fun getLayoutId(): Int = R.layout.act_main_my

    override fun tabContainerId(): Int = R.id.fl_main_content

    /**
     * The order must match TAB_HOME to TAB_MINE (0 to 3).
     */
    override fun tabViews(): List<View> =
        listOf(R.id.tv_main_home, R.id.tv_main_square, R.id.tv_main_message, R.id.tv_main_mine).map { findViewById(it) }

    /**
     * Any index other than 0, 1 or 2 gives the mine tab.
     */
    override fun createTab(index: Int): Fragment = when (index) {
        TAB_HOME -> MYHomeEldFragment.newInstance()
        TAB_SQUARE -> MYSquareFragment.newInstance()
        TAB_MESSAGE -> MYMessageFragment.newInstance()
        else -> MYMineFragment.newInstance()
    }

    /**
     * Recommend and nearby routes open the home tab too. Unknown types give -1.
     */
    override fun tabIndexOf(tabType: String): Int = when (tabType) {
        PageRoutes.MAIN_PAGE, PageRoutes.RECOMMEND, PageRoutes.NEARBY -> TAB_HOME
        PageRoutes.POST_PAGE -> TAB_SQUARE
        PageRoutes.MESSAGE -> TAB_MESSAGE
        PageRoutes.USER_CENTER -> TAB_MINE
        else -> -1
    }

    override fun onTabReselected(fragment: Fragment) {
        when (fragment) {
            is MYHomeEldFragment -> fragment.scrollToTop()
            is MYSquareFragment -> fragment.scrollToTop()
            // Tapping the message tab again, or a link to it, scrolls to the first unread conversation.
            is MYMessageFragment -> fragment.refreshMessages()
        }
    }

    override fun onTabOpened(fragment: Fragment, tabType: String) {
        when (fragment) {
            // the home tab's sub-tab codes: "Recommend" as the type, "NearBy" for Nearby
            is MYHomeEldFragment -> if (tabType != PageRoutes.MAIN_PAGE) {
                // Recommend is passed on as is. Nearby maps to the NEAR_BY_TAB code. The plain
                // main page leaves the sub-tab unchanged.
                fragment.switchToTab(if (tabType == PageRoutes.NEARBY) FeedTabNames.NEAR_BY_TAB else tabType)
            }
            is MYMessageFragment -> fragment.refreshMessages()
        }
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        super.initViews(rootView, savedInstanceState)
        mainViewModel.visitorRedPoint.observe(this) {
            // Null or false hides the dot.
            findViewById<View>(R.id.view_main_mine_dot).visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val TAB_HOME = 0
        const val TAB_SQUARE = 1
        const val TAB_MESSAGE = 2
        const val TAB_MINE = 3
    }
}
