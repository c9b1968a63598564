/*
 * Hosts a tabbed feed screen: a ViewPager2 of MYDynamicTabFragment pages, fed by tabs loaded
 * through the activity-scoped SquareViewModel, with a MagicIndicator tab strip bound to the same
 * pager. When tabs arrive, mTabTitles is replaced, then both the pager adapter and the navigator
 * are refreshed from it and the "Recom" tab is selected. Scroll states published on
 * ScrollStateViewModel slide the publish button 60 dp to the right while the user drags and back
 * 1.2 seconds after scrolling stops. Hide and show events are forwarded to the current page, and a
 * visible stint longer than ten seconds is reported on hide.
 */
package com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.base.BaseFragment
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.PagerTab
import com.jalvitra.shimi.comn.helper.DensityHelper
import com.jalvitra.shimi.comn.request.DimenUtils
import com.jalvitra.shimi.comn.ext.configurePager
import com.jalvitra.shimi.comn.ext.gone
import com.jalvitra.shimi.comn.ext.onClick
import com.jalvitra.shimi.comn.ext.visible
import com.jalvitra.shimi.comn.utils.ViewPager2Helper
import com.jalvitra.shimi.comn.widgets.indicator.ScaleTransitionPagerTitleView
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.main.dynamic_square.SquareViewModel
import com.jalvitra.shimi.core.ui.publish.PublishStateActivity
import com.jalvitra.shimi.core.viewmodel.ScrollStateViewModel
import com.luck.picture.lib.tools.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_dynamic_container.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import org.jetbrains.anko.startActivity

@Route(path = "/core/fragment/DynamicSquareFragment")
class MYDynamicSquareFragment : BaseFragment() {

    /**
     * Both view models are scoped to the host activity, so tab data and scroll state come from the
     * activity's instances rather than ones owned by this fragment.
     */
    private val viewModel: SquareViewModel by activityViewModels()
    private val mScrollStateViewModel: ScrollStateViewModel by activityViewModels()
    /**
     * Single list read by both the pager adapter and the tab strip; it is cleared and refilled on
     * each successful load.
     */
    private val mTabTitles = ArrayList<PagerTab>()

    /**
     * True while the publish button is shifted right, so repeated drag events do not restart the
     * right slide.
     */
    private var haveToRight = false
    /**
     * When the screen last became visible; onHiddenChanged measures the shown duration from it.
     */
    private var startShowTime = 0L
    /**
     * Assigned in initMagicIndicator; refreshTabList reads it, so it must not run before then.
     */
    private lateinit var mCommonNavigator: CommonNavigator
    private var isActivity: Boolean = false

    companion object {
        const val ARG_IS_FOR_ACTIVITY = "isForActivity"

        /**
         * Stores the flag in arguments, where initViews reads it back.
         */
        fun newInstance(isActivity: Boolean) = MYDynamicSquareFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_IS_FOR_ACTIVITY, isActivity)
            }
        }
    }

    /**
     * Item ids are each PagerTab's hashCode, so after the list is replaced ViewPager2 can ask
     * containsItem whether an existing page's id still belongs to a current tab. Tabs with equal
     * hash codes share an id.
     */
    private val mPagerAdapter: FragmentStateAdapter by lazy {
        object : FragmentStateAdapter(this) {
            override fun containsItem(itemId: Long): Boolean {
                return mTabTitles.find { it.hashCode().toLong() == itemId } != null
            }

            override fun createFragment(position: Int): Fragment {
                return MYDynamicTabFragment.newInstance(mTabTitles[position])
            }

            override fun getItemCount(): Int {
                return mTabTitles.size
            }

            override fun getItemId(position: Int): Long {
                return mTabTitles[position].hashCode().toLong()
            }
        }
    }

    /**
     * Resolves the current page through getFragment and does nothing if that page has not been
     * created yet.
     */
    fun scrollToTop() = getFragment(view_pager.currentItem)?.let {
        if (it is MYDynamicTabFragment) it.scrollToTop()
    }

    private fun onTabsLoaded(data: ReactiveData<List<PagerTab>>) {
        // Only SUCCESS states touch the list; any other state leaves the current tabs in place.
        if (data.state == NetStateType.SUCCESS) {
            mTabTitles.clear()
            mTabTitles.addAll(data.requireT())
            refreshTabList("Recom")
        }
    }

    /**
     * Ignored while the publish button is invisible. A drag cancels any pending slide-back and
     * starts the right slide once; idle schedules the slide-back; settling changes nothing, so the
     * button stays out until scrolling is idle.
     */
    private fun onScrollStateChanged(value: Int?) {
        if (publish_dynamic.visibility == View.INVISIBLE) {
            return
        }
        when (value) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                //拖动状态
                publish_dynamic.removeCallbacks(leftRunnable)

                if (mToRightAnimator.isRunning || haveToRight) {

                } else {
                    mToRightAnimator.start()
                    haveToRight = true
                }
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                //停止滑动状态
                publish_dynamic.postDelayed(leftRunnable, 1200)
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                //惯性滚动状态

            }
        }
    }

    private fun initViewPager() {
        view_pager.adapter = mPagerAdapter

        configurePager(view_pager, 3)
    }

    /**
     * Held in one field so removeCallbacks cancels the same instance that postDelayed queued.
     */
    private val leftRunnable = Runnable {
        startLeftAnimation()
    }

    private fun startLeftAnimation() {
        mToLeftAnimator.start()
        // Clearing the flag lets the next drag slide the button right again.
        haveToRight = false
    }

    /**
     * Moves the button from 60 dp right of its layout position back to 0 over 300 ms, the reverse
     * of mToRightAnimator; both are lazy, so publish_dynamic is read only when an animation first
     * starts.
     */
    private val mToLeftAnimator by lazy {
        ObjectAnimator.ofFloat(publish_dynamic, "TranslationX", DensityHelper.dpToPx(60).toFloat(), 0f).apply {
            duration = 300
            repeatCount = 0
        }
    }

    private val mToRightAnimator by lazy {
        ObjectAnimator.ofFloat(publish_dynamic, "TranslationX", 0f, DensityHelper.dpToPx(60).toFloat()).apply {
            duration = 300
            repeatCount = 0
        }
    }


    private fun refreshTabList(currentCode: String? = null) {
        // Both adapters are notified because both read mTabTitles; a tab switch happens only when
        // a non-empty code is passed.
        if (mTabTitles.isNotEmpty()) {
            mPagerAdapter.notifyDataSetChanged()

            mCommonNavigator.notifyDataSetChanged()

            if (!currentCode.isNullOrEmpty())
                switchToTab(currentCode)
        }
    }

    private fun switchToTab(typeCode: String) {
        // An unknown code falls back to the first tab. For example, with typeCodes [A, Recom],
        // "Recom" gives index 1 and the pager jumps there without animation.
        var index = mTabTitles.indexOfFirst { typeCode == it.typeCode }
        if (index < 0) {
            index = 0
        }

        if (mPagerAdapter.itemCount >= index) {
            view_pager.setCurrentItem(index, false)
        }
    }

    /**
     * 顶部tab
     */
    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(this.context)
        mCommonNavigator.scrollPivotX = 0.65f
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = WrapPagerIndicator(context)
                indicator.fillColor = ContextCompat.getColor(context, R.color.color_indicator_fill_color)
                return indicator
            }

            // Titles are bold 14 sp text with 14 dp horizontal padding, grey when unselected and
            // the primary colour when selected; minScale 1.0 keeps unselected titles at full size.
            // Tapping a title moves the pager to that index.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.paint.isFakeBoldText = true
                simplePagerTitleView.minScale = 1.0f
                simplePagerTitleView.textSize = 14f
                simplePagerTitleView.text = mTabTitles[index].typeName
                simplePagerTitleView.setPadding(DensityHelper.dp2px(14), 0, DensityHelper.dp2px(14), 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.black_666)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_lib)
                simplePagerTitleView.setOnClickListener { _ -> view_pager.setCurrentItem(index) }
                return simplePagerTitleView
            }
        }

        magic_indicator.navigator = mCommonNavigator

        // Links pager page changes to the strip so the indicator follows swipes.
        ViewPager2Helper.bind(magic_indicator, view_pager)

    }

    override fun getLayoutId(): Int = R.layout.fragment_dynamic_container

    private fun initViewModel() {
        // The tab list is observed with the view's lifecycle, while the scroll state below uses
        // the fragment's own lifecycle.
        viewModel.tabList().observe(viewLifecycleOwner, Observer {
            onTabsLoaded(it)
        })

        mScrollStateViewModel.scrollState().observe(this, Observer {
            onScrollStateChanged(it)
        })

        // Results arrive through the tabList observer registered above.
        viewModel.loadData()
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        logger.info("initViews")

        // Missing arguments or a missing key both give false.
        isActivity = arguments?.getBoolean(ARG_IS_FOR_ACTIVITY, false) ?: false

        (magic_indicator.layoutParams as ConstraintLayout.LayoutParams).also {
            magic_indicator.layoutParams = it
            if (isActivity) {
                iv_back.visible()
                view_top.visible()
                // In a standalone activity the strip is pushed below the status bar: status bar
                // height plus 10 dp.
                it.topMargin = StatusBarUtil.getStatusBarHeight(requireContext()) + DimenUtils.dpToPx(this, 10)
            } else {
                view_top.gone()
                iv_back.gone()
            }
        }

        iv_back.onClick { requireActivity().finish() }


        initViewModel()

        initViewPager()
        initMagicIndicator()


        publish_dynamic.onClick {
            DimenUtils.trackEvent("PubPost#Home")
            // Records the event, then opens PublishStateActivity with no extras.
            requireActivity().startActivity<PublishStateActivity>()
        }

        startShowTime = System.currentTimeMillis()


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        logger.info("onHiddenChanged=$hidden")
        super.onHiddenChanged(hidden)

        // The current page is told about the parent's visibility.
        getFragment(view_pager.currentItem)?.let {
            if (it is MYDynamicTabFragment) {
                it.onParentHiddenChanged(hidden)
            }
        }

        if (!hidden) {
            startShowTime = System.currentTimeMillis()
        }
        else {
            val endShowTime = System.currentTimeMillis()
            // Only stints longer than 10 000 ms are reported: shown at 0 and hidden at 12 000
            // reports 0 to 12 000, while hidden at 8 000 reports nothing.
            if ((endShowTime - startShowTime) > 10000/*10秒*/) {
                DimenUtils.trackDuration("Post", startShowTime, endShowTime)
            }
        }
    }


    /**
     * Finds the page through the "f" plus item id tag that FragmentStateAdapter gives the
     * fragments it adds; returns null if that page was never created.
     */
    fun getFragment(position: Int): Fragment? {
        // Tabs may not be loaded yet; the adapter's item ids come from mTabTitles
        if (position < 0 || position >= mPagerAdapter.itemCount) return null

        var itemId = mPagerAdapter.getItemId(position)
        return childFragmentManager.findFragmentByTag("f${itemId}")
    }

}
