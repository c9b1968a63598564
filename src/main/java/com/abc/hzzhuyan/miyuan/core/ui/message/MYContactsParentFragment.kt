/*
 * Shows two tabs, each with a child page in a ViewPager2, and a scrolling title indicator above
 * them. initViews attaches the pager adapter and the indicator while tabTitles is still empty,
 * then fills the list. refreshTabList then tells both to reload from that shared list and opens
 * the tab named by the TAB_TYPE argument. Each page is keyed by its PagerTab hash, and getFragment
 * uses that key to find the live child fragment. Hide and show events are passed to a visible
 * ContactsFragment and also time how long the page stayed on screen.
 */
package com.abc.hzzhuyan.miyuan.core.ui.message

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.comn.base.BaseFragment
import com.jalvitra.shimi.comn.bean.beans.PagerTab
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.helper.DensityHelper
import com.jalvitra.shimi.comn.request.DimenUtils
import com.jalvitra.shimi.comn.request.ViewUtils
import com.jalvitra.shimi.comn.utils.ViewPager2Helper
import com.jalvitra.shimi.comn.widgets.indicator.ScaleTransitionPagerTitleView
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.message.fragment.ContactsFragment
import kotlinx.android.synthetic.main.fragment_contacts_container.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

/**
 * 联系人父fragment
 */
class MYContactsParentFragment : BaseFragment() {

    /**
     * Shared by the pager adapter and the navigator adapter; the order of entries sets each page's
     * position and title index.
     */
    private val tabTitles = ArrayList<PagerTab>()
    private lateinit var navigator: CommonNavigator
    /**
     * Set in initViews and again each time the fragment is shown, then read when it is hidden to
     * measure the stay.
     */
    private var startShowTime: Long = 0

    override fun getLayoutId(): Int = R.layout.fragment_contacts_container

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        logger.info("initViews")
        (magic_indicator.layoutParams as ConstraintLayout.LayoutParams).apply {
            magic_indicator.layoutParams = this
        }
        // Both adapters are attached before tabTitles is filled, so they report zero items until
        // refreshTabList notifies them.
        initViewModel()
        initViewPager()
        initMagicIndicator()
        tabTitles.add(PagerTab("亲密好友", "Contacts"))
        tabTitles.add(PagerTab("AI广场", "AI"))
        // Falls back to "Contacts" when there are no arguments or the key is absent, which is
        // always so for instances made by newInstance, since it passes an empty Bundle.
        refreshTabList(arguments?.getString(IntentParamKey.TAB_TYPE.name) ?: "Contacts")
        startShowTime = System.currentTimeMillis()
    }

    /**
     * Lazy, so the adapter is first built when initViewPager assigns it; later callers such as
     * getFragment reuse the same instance.
     */
    private val pagerAdapter: FragmentStateAdapter by lazy {
        object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabTitles.size

            /**
             * Must use the same key as getItemId, or the adapter would treat pages still in the
             * list as removed and drop their fragments.
             */
            override fun containsItem(itemId: Long): Boolean {
                return tabTitles.any { it.hashCode().toLong() == itemId }
            }

            override fun getItemId(position: Int): Long {
                return tabTitles[position].hashCode().toLong()
            }

            /**
             * A "Contacts" tab gets a ContactsFragment with "Intimate". Any other tab is routed by
             * path with HIDE_HEAD set; if the route returns null or a non-Fragment, an empty
             * Fragment is used so the page can still be created.
             */
            override fun createFragment(position: Int): Fragment {
                val fragment = mutableListOf<Fragment>()
                if (tabTitles[position].typeCode == "Contacts") {
                    fragment.add(ContactsFragment.newInstance("Intimate"))
                } else {
                    ARouter.getInstance().build("/app/fragment/AIHallFragment").withBoolean("HIDE_HEAD", true).navigation().let {
                        fragment.add(it as? Fragment ?: Fragment())
                    }
                }
                return fragment[0]
            }
        }
    }

    companion object {
        fun newInstance(): MYContactsParentFragment {
            val args = Bundle()
            val fragment = MYContactsParentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 切换到相对应的Tab页面
     * @param currentTabCode tab类型编码
     */
    private fun switchToTab(currentTabCode: String) {
        // indexOfFirst returns -1 when no tab matches, and the coercion turns that into the first
        // tab: "AI" gives 1, while an unknown code gives 0.
        val tabIndex = tabTitles.indexOfFirst { it.typeCode == currentTabCode }.coerceAtLeast(0)
        if (pagerAdapter.itemCount >= tabIndex) {
            view_pager.setCurrentItem(tabIndex, false)
        }
    }

    /**
     * 初始化滑动指示器
     */
    private fun initMagicIndicator() {
        navigator = CommonNavigator(context)
        navigator.scrollPivotX = 0.65f
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = WrapPagerIndicator(context)
                indicator.fillColor = ContextCompat.getColor(context, R.color.color_indicator_fill_color)
                return indicator
            }

            // Title text comes from typeName at the same index as the page; a click moves the
            // pager to that page without going through switchToTab.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.paint.isFakeBoldText = true
                simplePagerTitleView.minScale = 1f
                simplePagerTitleView.textSize = 14f
                simplePagerTitleView.text = tabTitles[index].typeName
                simplePagerTitleView.setPadding(DensityHelper.dip2px(14), 0, DensityHelper.dip2px(14), 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.black_666)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_lib)
                simplePagerTitleView.setOnClickListener {
                    view_pager.currentItem = index
                }
                return simplePagerTitleView
            }
        }
        magic_indicator.setNavigator(navigator)
        ViewPager2Helper.bind(magic_indicator, view_pager)
    }

    /**
     * 初始化 ViewPager2 组件
     */
    private fun initViewPager() {
        view_pager.adapter = pagerAdapter
        ViewUtils.setOffscreenLimit(view_pager, 3)
    }

    /**
     * 刷新tab列表
     */
    private fun refreshTabList(currentTab: String? = null) {
        // With an empty list nothing is notified. A null or empty currentTab refreshes both
        // adapters but keeps the current page.
        if (tabTitles.isNotEmpty()) {
            pagerAdapter.notifyDataSetChanged()
            navigator.notifyDataSetChanged()
            currentTab?.let {
                if (it.isNotEmpty()) {
                    switchToTab(it)
                }
            }
        }
    }

    private fun initViewModel() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 处理Fragment显示/隐藏状态变化的事件
     * @param hidden 为true时表示Fragment被隐藏，false时表示Fragment显示
     */
    override fun onHiddenChanged(hidden: Boolean) {
        logger.info("onHiddenChanged=${hidden}")
        super.onHiddenChanged(hidden)
        // Looks up the page on screen now; only a ContactsFragment is told about the parent's
        // visibility change.
        val fragment = getFragment(view_pager.currentItem)
        if (fragment != null && fragment is ContactsFragment) {
            fragment.onParentHiddenChanged(hidden)
        }
        if (!hidden) {
            startShowTime = System.currentTimeMillis()
        } else {
            // 停留超过10秒时上报停留时长
            val endShowTime = System.currentTimeMillis()
            // The limit is strict. Shown at 1,000 ms and hidden at 12,500 ms gives 11,500, which
            // is reported under "Post"; a stay of exactly 10,000 ms is not reported.
            if (endShowTime - startShowTime > 10000L) {
                DimenUtils.reportDuration("Post", startShowTime, endShowTime)
            }
        }
    }

    fun getFragment(position: Int): Fragment? {
        // FragmentStateAdapter tags each page fragment with "f" plus its item id, so this returns
        // null for a page that has not been created yet.
        return childFragmentManager.findFragmentByTag("f" + pagerAdapter.getItemId(position))
    }

    fun scrollToTop() {
        getFragment(view_pager.currentItem)
    }
}
