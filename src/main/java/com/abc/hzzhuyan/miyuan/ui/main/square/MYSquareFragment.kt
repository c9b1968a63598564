/*
 * Shows a row of tab titles above a ViewPager2 whose pages are fragments chosen by each tab's
 * typeCode. The tab list comes from an activity-scoped SquareViewModel: each successful load
 * refills mTabTitles in place, then both the pager adapter and the title navigator are told to
 * rebuild from that same list. The selected title is marked by TitleStateListener rather than by
 * an indicator bar. The fragment also times how long it stays visible and passes its own hidden
 * state and scroll-to-top requests on to the current page.
 */
package com.abc.hzzhuyan.miyuan.ui.main.square

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.MYDynamicSquareFragment
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.MYDynamicTabFragment
import com.abc.hzzhuyan.miyuan.core.ui.main.eldhome.MTRecommendTabFragment
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseFragment
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.PagerTab
import com.jalvitra.shimi.comn.request.DimenUtils
import com.jalvitra.shimi.comn.request.ViewUtils
import com.jalvitra.shimi.comn.utils.ViewPager2Helper
import com.jalvitra.shimi.core.ui.main.dynamic_square.SquareViewModel
import com.jalvitra.shimi.ui.listen.ui.ListenParentFragment
import com.luck.picture.lib.tools.StatusBarUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MYSquareFragment : BaseFragment() {

    companion object {
        fun newInstance() = MYSquareFragment()
    }

    /**
     * Backing list for both the pager adapter and the navigator adapter; it is cleared and
     * refilled, never replaced, so both adapters always read the same tabs.
     */
    private val mTabTitles = arrayListOf<PagerTab>()

    private val viewModel by activityViewModels<SquareViewModel>()

    private val mPagerAdapter by lazy {
        object : FragmentStateAdapter(this) {
            /**
             * Page ids come from each tab's hashCode, and containsItem scans the current list, so
             * after notifyDataSetChanged the adapter can keep fragments whose tab is still present
             * and drop the rest.
             */
            override fun getItemId(position: Int): Long = mTabTitles[position].hashCode().toLong()

            override fun containsItem(itemId: Long): Boolean {
                mTabTitles.forEach {
                    if (it.hashCode().toLong() == itemId) return true
                }
                return false
            }

            override fun getItemCount(): Int = mTabTitles.size

            override fun createFragment(position: Int): Fragment {
                val tabBean = mTabTitles[position]
                // "Recom" and "DYNAMIC" both get the same MYDynamicSquareFragment; any unlisted
                // code gets a MYDynamicTabFragment built from the tab itself.
                return when (tabBean.typeCode) {
                    "Recom" -> MYDynamicSquareFragment.newInstance(false)
                    "DYNAMIC" -> MYDynamicSquareFragment.newInstance(false)
                    "listen_story" -> ListenParentFragment()
                    else -> MYDynamicTabFragment.newInstance(tabBean)
                }
            }
        }
    }


    private lateinit var mCommonNavigator: CommonNavigator

    private var startShowTime = 0L

    override fun getLayoutId(): Int = R.layout.fragment_square_container

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        logger.info("initViews")
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).run {
            val params = layoutParams as ConstraintLayout.LayoutParams
            // Pushes the indicator down by the status bar height so the titles sit below the
            // status bar.
            params.topMargin = StatusBarUtil.getStatusBarHeight(requireContext())
            layoutParams = params
        }
        // handleTabData calls refreshTabList, which uses mCommonNavigator; that field is only
        // assigned in initMagicIndicator, so a tab update must not be delivered before that call.
        initViewModel()
        initViewPager()
        initMagicIndicator()
        // Starts the first visibility period used by onHiddenChanged.
        startShowTime = System.currentTimeMillis()
    }



    private fun refreshTabList(currentTab: String? = null) {
        // The pager and indicator are told of every new list, an empty one too; only a tab
        // switch needs tabs.
        mPagerAdapter.notifyDataSetChanged()
        mCommonNavigator.notifyDataSetChanged()
        if (mTabTitles.isNotEmpty()) {
            if (!currentTab.isNullOrEmpty()) {
                switchToTab(currentTab)
            }
        }
    }

    private fun switchToTab(currentTabCode: String?) {
        // An unknown or missing code falls back to the first page, e.g. tabs [Recom, DYNAMIC] with
        // code "x" give index -1, then 0.
        val position = mTabTitles.indexOfFirst { currentTabCode == it.typeCode }.takeIf { it >= 0 } ?: 0
        // Jumps without animation, so a reload does not visibly scroll through pages.
        if (mPagerAdapter.itemCount >= position) requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
    }

    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(context)
        // Controls where the selected title settles when the title row scrolls, as a fraction of
        // its width.
        mCommonNavigator.scrollPivotX = 0.65f
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mTabTitles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val indicatorView = LayoutInflater.from(context).inflate(R.layout.item_tab_indicator, null)
                val titleText = indicatorView.findViewById<TextView>(R.id.tv_tab_title)
                val indicatorIcon = indicatorView.findViewById<ImageView>(R.id.iv_tab_indicator)
                titleText.text = mTabTitles[index].typeName
                commonPagerTitleView.setContentView(indicatorView)
                commonPagerTitleView.setOnPagerTitleChangeListener(TitleStateListener(titleText, indicatorIcon))
                // Tapping a title moves the pager; the pager then drives the title's selected
                // state back through the listener.
                commonPagerTitleView.setOnClickListener { requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = index }

                return commonPagerTitleView
            }

            // No indicator bar is drawn; selection is shown only by the title style and icon in
            // TitleStateListener.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = mCommonNavigator
        ViewPager2Helper.bind(requireView().findViewById(R.id.magic_indicator), requireView().findViewById(R.id.view_pager))
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {

        // Observed with the view lifecycle, so updates stop when the view is destroyed and resume
        // with the next view.
        viewModel.tabList().observe(viewLifecycleOwner) {
            handleTabData(it)
        }
        viewModel.loadData()
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = mPagerAdapter
        ViewUtils.configurePager(requireView().findViewById<ViewPager2>(R.id.view_pager), 3)
    }

    private fun handleTabData(tabData: ReactiveData<List<PagerTab>>) {
        when (tabData.state) {
            // Only a successful result changes anything; every other state leaves the current tabs
            // and pages as they are.
            NetStateType.SUCCESS -> {
                mTabTitles.run {
                    clear()
                    addAll(tabData.requireT())
                }
                // Every successful load jumps to the "Recom" tab, or to the first tab if none has
                // that code.
                refreshTabList("Recom")
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 当前Tab回顶部
     */
    fun scrollToTop() {
        // Only MYDynamicTabFragment pages react; the "Recom" and "DYNAMIC" pages are
        // MYDynamicSquareFragment and are left as they are.
        getFragment(requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem)?.let {
            if (it is MYDynamicTabFragment) {
                it.scrollToTop()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        logger.info("onHiddenChanged=$hidden")
        super.onHiddenChanged(hidden)
        // Only the current page is told of the hidden change; other pages are not notified, and
        // nothing happens if that page is not created yet.
        getFragment(requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem)?.let {
            if (it is MTRecommendTabFragment) it.onParentHiddenChanged(hidden)
            if (it is MYDynamicSquareFragment) it.onParentHiddenChanged(hidden)
        }

        if (!hidden) {
            startShowTime = System.currentTimeMillis()
        } else {
            val endTime = System.currentTimeMillis()
            // A visit is reported only when it lasts over 10000 ms, e.g. shown at 0 and hidden at
            // 12000 is reported, hidden at 8000 is not.
            if (endTime - startShowTime > 10000){
                DimenUtils.reportDuration("Post", startShowTime, endTime)
            }
        }
    }

    fun getFragment(position: Int): Fragment? {
        // No page while the tab list is empty (not loaded yet, or loaded with no tabs).
        if (position !in mTabTitles.indices) return null
        // FragmentStateAdapter内部自己的逻辑是"f"+item.getId()
        val itemId = mPagerAdapter.getItemId(position)
        return childFragmentManager.findFragmentByTag("f$itemId")
    }

    /**
     * Switches a title between its two looks as the navigator reports selection; it holds the
     * title's views and keeps no other state.
     */
    private class TitleStateListener(
        private val titleText: TextView,
        private val icon: ImageView
    ) : CommonPagerTitleView.OnPagerTitleChangeListener {

        override fun onDeselected(index: Int, totalCount: Int) {
            titleText.isSelected = false
            titleText.textSize = 17f
            ViewUtils.setNormalStyle(titleText)
            ViewUtils.hide(icon)
        }

        /**
         * Selected titles are 20sp, bold, with the icon shown; onDeselected restores 17sp, normal
         * weight and hides the icon.
         */
        override fun onSelected(index: Int, totalCount: Int) {
            titleText.isSelected = true
            titleText.textSize = 20f
            ViewUtils.setBoldStyle(titleText)
            ViewUtils.show(icon)
        }

        /**
         * Left empty, so the style changes all at once on selection instead of blending during a
         * swipe.
         */
        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        }

    }

}
