/*
 * Builds a home screen with a collapsing header and a tabbed pager: the header holds a strip of
 * feature images, a strike-up card, a certification guide, a one-time chat guide and matchmaker or
 * video-match entry buttons. lazyLoadData shows a loading overlay and asks the activity-scoped
 * viewModel to load. The observers set up in initViewModel then fill the header and tabs from that
 * model and from the shared MainConnectViewModel. mTabTitles is the one list behind both the
 * FragmentStateAdapter and the CommonNavigator adapter, so it is replaced first and both adapters
 * are notified afterwards. The first tab render, from either local data or home info, sets
 * hasRenderTab; later home info only switches the selected tab. initViews must run before any
 * observer fires, because mCommonNavigator and the pager adapter are wired there.
 */
package com.abc.hzzhuyan.miyuan.core.ui.main.eldhome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jalvitra.shimi.comn.base.BaseFragment
import com.jalvitra.shimi.comn.base.BaseLazyFragment
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.CertGuide
import com.jalvitra.shimi.comn.bean.beans.EldHomeInfo
import com.jalvitra.shimi.comn.bean.beans.EldUserInfo
import com.jalvitra.shimi.comn.bean.beans.HomeFeatureBean
import com.jalvitra.shimi.comn.bean.beans.PagerTab
import com.jalvitra.shimi.comn.bean.beans.UserAuthEventBean
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.ext.hide
import com.jalvitra.shimi.comn.ext.loadRoundImage
import com.jalvitra.shimi.comn.ext.loadUrl
import com.jalvitra.shimi.comn.ext.onClick
import com.jalvitra.shimi.comn.ext.onItemClick
import com.jalvitra.shimi.comn.ext.setPageLimit
import com.jalvitra.shimi.comn.ext.setTextBold
import com.jalvitra.shimi.comn.ext.setTextNormal
import com.jalvitra.shimi.comn.ext.show
import com.jalvitra.shimi.comn.ext.showDialog
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.interfaces.routerservice.AppCommonService
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.message_dispatch.MessageProcessor
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.utils.PreferenceUtils
import com.jalvitra.shimi.comn.utils.ScreenUtils
import com.jalvitra.shimi.comn.utils.ViewPager2Helper
import com.jalvitra.shimi.comn.widgets.AnimationConstraintLayout
import com.jalvitra.shimi.comn.widgets.recycler.decoration.HorizontalEdgeItemDecoration
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.main.eldhome.NearbyFilterDialog
import com.jalvitra.shimi.core.ui.marriage.MatchMakerActivity
import com.jalvitra.shimi.core.viewmodel.MainConnectViewModel
import com.luck.picture.lib.tools.StatusBarUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.jetbrains.anko.topPadding

class MYHomeEldFragment : BaseLazyFragment() {

    /**
     * Scoped to the hosting activity, so other fragments of that activity share this instance; it
     * supplies local data, the tab list and the strike-up user.
     */
    private val viewModel: MYHomeEldViewModel by activityViewModels()

    companion object {
        fun newInstance(): MYHomeEldFragment = run {
            MYHomeEldFragment()
        }
    }

    override fun getLayoutId(): Int = with(this) {
        R.layout.fragment_eld_home_container_my
    }

    /**
     * Also activity-scoped; it supplies home info, the certification guide and the flags that show
     * or hide the chat guide.
     */
    private val mMainConnectViewModel: MainConnectViewModel by activityViewModels()
    /**
     * Set only by renderTabUi. Once it is true, local data no longer rebuilds the tabs, and home
     * info only switches to its default tab.
     */
    private var hasRenderTab = false
    /**
     * Screen width minus 45dp, halved. For example, with a 1080 px screen and dp2px(45) giving 135
     * px, the result is (1080 - 135) / 2 = 472 px.
     */
    private var twoPerRowWidth = (ScreenUtils.getScreenWidth() - dp2px(45)) / 2
    /**
     * Screen width minus 60dp, split in three. On the same 1080 px screen, where 60dp gives 180
     * px, the result is 900 / 3 = 300 px.
     */
    private var threePerRowWidth = (ScreenUtils.getScreenWidth() - dp2px(60)) / 3
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // On a user-auth event, the videoMatch flag is written into the home info object already
        // held, without emitting a new value. If no home info has arrived yet, the event changes
        // nothing.
        MessageProcessor.register(this, object : MessageProcessor.UserAuthEventListener {
            override fun onUserAuth(data: UserAuthEventBean) {
                mMainConnectViewModel.getHomeInfo().value?.videoMatch = data.videoMatch
            }
        })
        logger.info("initViews")
        // The toolbar is made exactly as tall as the status bar, and the header content is padded
        // by the same amount so that it starts below the status bar.
        requireView().findViewById<Toolbar>(R.id.toolbar).layoutParams?.height =
            StatusBarUtil.getStatusBarHeight(requireContext())
        requireView().findViewById<LinearLayout>(R.id.ct_head_content).topPadding = StatusBarUtil.getStatusBarHeight(requireContext())
        initViewModel()
        initViewPager()
        initMagicIndicator()
        requireView().findViewById<RecyclerView>(R.id.rv_categories).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_categories).addItemDecoration(HorizontalEdgeItemDecoration(dp2px(15)))
        requireView().findViewById<RecyclerView>(R.id.rv_categories).adapter = categoryAdapter
        // A click at a position with no item is ignored. Otherwise the item's touch action runs,
        // and "FamilyTab" items also send a tracking event.
        categoryAdapter.onItemClick { _, _, position ->
            val item = categoryAdapter.getItemOrNull(position) ?: return@onItemClick
            TouchActionHelper.handleTouch(item.touchType, item.touchValue)
            if (item.touchType == "FamilyTab") {
                // The service comes from an ARouter route. If the lookup or the cast yields null,
                // tracking is skipped without an error.
                val service = ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService
                service?.trackClickEvent(
                    "family_home_enter"
                )
            }
        }

        requireView().findViewById<TextView>(R.id.iv_top_one).onClick {
            NearbyFilterDialog().showDialog(requireActivity(), "NearbyFilterDialog")
        }
        requireView().findViewById<LottieAnimationView>(R.id.lav_video_match).onClick {
            ARouter.getInstance().build("/core/activity/VideoMatchActivity")
                .navigation(activity)
        }
        requireView().findViewById<LottieAnimationView>(R.id.lav_matchmaker).onClick {
            startActivity(Intent(activity, MatchMakerActivity::class.java))
        }
        // 关闭引导
        requireView().findViewById<ImageView>(R.id.iv_close_strike_up).onClick {
            requireView().findViewById<LinearLayout>(R.id.ll_strike_up).hide()
        }
        // Hides the strike-up card and opens a private conversation, passing the current strike-up
        // user's id, nickname and head picture under the keys that the conversation screen reads.
        requireView().findViewById<TextView>(R.id.tv_chat).onClick {
            requireView().findViewById<LinearLayout>(R.id.ll_strike_up).hide()
            val bundle = Bundle()
            bundle.apply {
                putLong(
                    "TargetUserId",
                    viewModel.getStrikeUpUser().value?.userId!!
                )
                putString(
                    "NICKNAME",
                    viewModel.getStrikeUpUser().value?.nickname
                )
                putString(
                    "HeaderPic",
                    viewModel.getStrikeUpUser().value?.headPic
                )
            }
            ARouter.getInstance()
                .build("/message/activity/PrivateConversationActivity")
                .with(bundle)
                .navigation(requireContext())
        }
        // 消费点击事件
        requireView().findViewById<LinearLayout>(R.id.ll_strike_up).onClick {
        }
        // 监听头部滚动，调整标题显示
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                updateTitleAlpha(appBarLayout, verticalOffset)
            })
    }

    /**
     * Created lazily on first use. Holder creation sets the shared width: two per row for a "Male"
     * session, and three per row for any other gender value, including null. convert then loads
     * every image at that width, so all rows use the width chosen by the most recently created
     * holder.
     */
    private val categoryAdapter by lazy {
        var width = twoPerRowWidth
        object : BaseQuickAdapter<HomeFeatureBean, BaseViewHolder>(R.layout.item_home_feature_my) {
            override fun convert(holder: BaseViewHolder, item: HomeFeatureBean) {
                val view = holder.getView<SimpleDraweeView>(R.id.sdv_pic)
                ImageLoader.loadWithWidth(view, item.dynamicUrl, width)
            }

            override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                val holder = super.onCreateDefViewHolder(parent, viewType)
                val params = holder.getViewOrNull<SimpleDraweeView>(R.id.sdv_pic)?.layoutParams
                if (AccountSession.getGender() == "Male") {
                    width = twoPerRowWidth
                    params?.width = twoPerRowWidth
                } else {
                    width = threePerRowWidth
                    params?.width = threePerRowWidth
                }
                return holder
            }
        }
    }

    private lateinit var mCommonNavigator: CommonNavigator
    private val mTabTitles = arrayListOf<PagerTab>()

    /**
     * Item ids are PagerTab hash codes. containsItem checks against the current mTabTitles, so
     * after notifyDataSetChanged the adapter drops the fragments of removed tabs and keeps the
     * fragments of tabs whose hash is unchanged.
     */
    private val mPagerAdapter by lazy {
        object : FragmentStateAdapter(this) {
            override fun containsItem(itemId: Long): Boolean {
                return mTabTitles.any {
                    it.hashCode().toLong() == itemId
                }
            }

            override fun createFragment(position: Int): Fragment {
                // Only the "Recommend" type code gets MTRecommendTabFragment; every other code,
                // including unknown ones, gets MYEldHomeTabFragment.
                return when (mTabTitles[position].typeCode) {
                    "Recommend" -> MTRecommendTabFragment.newInstance(
                        mTabTitles[position]
                    )
                    else -> MYEldHomeTabFragment.newInstance(mTabTitles[position])
                }
            }

            override fun getItemCount(): Int = mTabTitles.size

            override fun getItemId(position: Int): Long = mTabTitles[position].hashCode().toLong()
        }
    }

    /**
     * The with(viewModel) block lets getLocalData and getStrikeUpUser resolve on viewModel. All
     * observers use the fragment as lifecycle owner.
     */
    private fun initViewModel() = with(viewModel) {
        mMainConnectViewModel.getExtraHeaderShown()
            .observe(this@MYHomeEldFragment) {
                updateGuideMargin(it)
            }
        getLocalData().observe(this@MYHomeEldFragment) {
            onLocalDataLoaded(it)
        }
        mMainConnectViewModel.getHomeInfo().observe(this@MYHomeEldFragment) {
            onHomeInfoReceived(it)
        }
        mMainConnectViewModel.getCertGuide().observe(this@MYHomeEldFragment) {
            bindFemaleGuide(it)
        }
        getStrikeUpUser().observe(this@MYHomeEldFragment) {
            bindStrikeUpUser(it)
        }
        mMainConnectViewModel.getShowChatGuide().observe(this@MYHomeEldFragment) {
            showGuideIfFirst(it)
        }
    }

    /**
     * The chat guide is pushed down to a 225dp top margin when the extra header is shown and to
     * 180dp otherwise, so it stays clear of that header.
     */
    private fun updateGuideMargin(show: Boolean) {
        val guideConLayout = requireView().findViewById<AnimationConstraintLayout>(R.id.ani_con_guide_chat)
        val params = guideConLayout.layoutParams as CoordinatorLayout.LayoutParams
        params.topMargin = dp2px(
            if (show) {
                225
            } else {
                180
            }
        )
        guideConLayout.layoutParams = params
    }

    /**
     * Only a SUCCESS state acts; any other state leaves the loading overlay as it is. On success
     * the tabs become visible, and the tab list is rendered with no default tab unless some
     * earlier render already did it.
     */
    private fun onLocalDataLoaded(data: ReactiveData<*>) {
        if (data.state == NetStateType.SUCCESS) {
            logger.info("收到本地数据 hasRenderTab 1 $hasRenderTab")
            showTabContent()
            if (!hasRenderTab) {
                renderTabUi(viewModel.getTabList(), null)
            }
        }
    }

    /**
     * Null info is ignored. The feature strip is hidden when its list is empty. Tab work waits
     * until the fragment is resumed: the first render uses info.defaultTab, and later updates only
     * switch to that tab when it is non-empty.
     */
    private fun onHomeInfoReceived(info: EldHomeInfo?) {
        if (info != null) {
            logger.info("收到homeInfo数据 hasRenderTab 2 $hasRenderTab")
            if (info.featuresList.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rv_categories).show()
                categoryAdapter.setNewInstance(info.featuresList)
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_categories).hide()
            }
            lifecycleScope.launchWhenResumed {
                val defaultTab = info.defaultTab
                showTabContent()
                if (!hasRenderTab) {
                    renderTabUi(viewModel.getTabList(), defaultTab)
                } else if (!defaultTab.isNullOrEmpty()) {
                    switchToTab(defaultTab)
                }
            }
            // The matchmaker button takes priority: when it is shown, the video-match button's
            // visibility is left as it was.
            if (info.showMatchmaker) {
                requireView().findViewById<LottieAnimationView>(R.id.lav_matchmaker).show()
            } else {
                requireView().findViewById<LottieAnimationView>(R.id.lav_matchmaker).hide()
                if (info.showVideoMatch) {
                    requireView().findViewById<LottieAnimationView>(R.id.lav_video_match).show()
                } else {
                    requireView().findViewById<LottieAnimationView>(R.id.lav_video_match).hide()
                }
            }
        }
    }

    /**
     * The card is shown only when iconUrl is non-empty, but the text and both click listeners are
     * bound either way and replace any earlier listeners. A null guide hides the card.
     */
    private fun bindFemaleGuide(guide: CertGuide?) {
        if (guide != null) {
            if (!guide.iconUrl.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_female_guide).show()
                requireView().findViewById<SimpleDraweeView>(R.id.iv_female_guide).loadUrl(guide.iconUrl.toString())
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_female_guide).hide()
            }
            requireView().findViewById<TextView>(R.id.tv_female_guide).text = guide.content
            val content = guide.content
            // 设置部分文字颜色
            val spannable = SpannableString(content)
            val colorSpan = ForegroundColorSpan(ColorUtils.getColor(R.color.color_coin))
            // Only the first match of highlightContent is colored. For example, in "Get 10 coins
            // now" with highlight "10 coins", start is 4 and the span ends at 4 + 8 = 12. When
            // there is no match, start is -1 and no span is set.
            val start = content?.indexOf(guide.highlightContent.toString())
            if (start != null) {
                if (start != -1) {
                    spannable.setSpan(
                        colorSpan,
                        start,
                        start + guide.highlightContent!!.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            requireView().findViewById<TextView>(R.id.tv_female_guide).text = spannable
            requireView().findViewById<ImageView>(R.id.iv_close_female_guide).onClick {
                requireView().findViewById<LinearLayout>(R.id.ll_female_guide).hide()
            }
            requireView().findViewById<TextView>(R.id.tv_female_guide_receive).onClick {
                TouchActionHelper.handleTouch(guide.touchType, guide.touchValue)
                requireView().findViewById<LinearLayout>(R.id.ll_female_guide).hide()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_female_guide).hide()
        }
    }

    /**
     * The card is shown on every emission, including null. The head picture is loaded only when it
     * is non-null, so otherwise the previously loaded image stays.
     */
    private fun bindStrikeUpUser(info: EldUserInfo?) {
        requireView().findViewById<LinearLayout>(R.id.ll_strike_up).show()
        requireView().findViewById<TextView>(R.id.tv_strike_up_name).text = info?.nickname
        info?.headPic?.let {
            requireView().findViewById<SimpleDraweeView>(R.id.iv_header).loadRoundImage(it)
        }
    }

    /**
     * The argument is not read. The guide appears only when the "IsFirst" preference is unset or
     * true and the session gender is "Female". That call writes the flag false, so the hide
     * observer and scroll listener are added only on the call that found it true. Every later call
     * hides the guide.
     */
    private fun showGuideIfFirst(showGuide: Boolean?) {
        val isFirst = PreferenceUtils.getBoolean("IsFirst", true)
        if (isFirst && AccountSession.getGender() == "Female") {
            mMainConnectViewModel.getHideChatGuide().observe(this) {
                hideGuideIfShown(it)
            }
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    hideGuideOnScroll(appBarLayout, verticalOffset)
                })
            requireView().findViewById<AnimationConstraintLayout>(R.id.ani_con_guide_chat).show()
            PreferenceUtils.putBoolean("IsFirst", false)
        } else {
            requireView().findViewById<AnimationConstraintLayout>(R.id.ani_con_guide_chat).hide()
        }
    }

    /**
     * Any emission hides a visible guide, whatever the value.
     */
    private fun hideGuideIfShown(hideGuide: Boolean?) {
        if (requireView().findViewById<AnimationConstraintLayout>(R.id.ani_con_guide_chat).isShown) {
            requireView().findViewById<AnimationConstraintLayout>(R.id.ani_con_guide_chat).hide()
        }
    }

    /**
     * Any non-zero offset, meaning the header has scrolled at all, hides a visible guide.
     */
    private fun hideGuideOnScroll(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (requireView().findViewById<AnimationConstraintLayout>(R.id.ani_con_guide_chat).isShown && verticalOffset != 0) {
            requireView().findViewById<AnimationConstraintLayout>(R.id.ani_con_guide_chat).hide()
        }
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = mPagerAdapter
        // 设置滑动回调
        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The top filter button is hidden on the "Recommend" tab and shown on all others.
            // Selecting "NearBy" or "RecentUser" also sends its own tracking event.
            override fun onPageSelected(position: Int) {
                mTabTitles.getOrNull(position)?.let { pagerTab ->
                    if (pagerTab.typeCode == "Recommend") {
                        requireView().findViewById<TextView>(R.id.iv_top_one).hide()
                    } else {
                        requireView().findViewById<TextView>(R.id.iv_top_one).show()
                    }
                    if (pagerTab.typeCode == "NearBy") {
                        val service = ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService
                        service?.trackClickEvent(
                            "home_tab_nearby_click"
                        )
                    } else if (pagerTab.typeCode == "RecentUser") {
                        val service = ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService
                        service?.trackClickEvent(
                            "home_tab_new_click"
                        )
                    }
                }
            }
        })
        requireView().findViewById<ViewPager2>(R.id.view_pager).setPageLimit(2)
    }

    /**
     * 设置订阅关系，将导航器和 ViewPager 绑定起来
     */
    private fun initMagicIndicator() {
        // The navigator reads mTabTitles through its adapter, so it must exist before
        // refreshTabList calls notifyDataSetChanged on it.
        mCommonNavigator = CommonNavigator(context)
        mCommonNavigator.run {
            scrollPivotX = 0.65f
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mTabTitles.size
                }

                // Each title inflates a custom layout. The selected title is 20sp and bold with
                // its indicator image shown; deselected titles are 17sp and normal with the image
                // hidden. getIndicator returns null, so that image is the only selection marker.
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val commonPagerTitleView = CommonPagerTitleView(context)
                    // 加载自定义布局
                    val customLayout = LayoutInflater.from(context).inflate(
                        R.layout.item_tab_indicator,
                        null
                    )
                    val tv = customLayout.findViewById<TextView>(R.id.tv_tab_title)
                    val tvIndicator = customLayout.findViewById<ImageView>(R.id.iv_tab_indicator)
                    tv.text = mTabTitles[index].typeName
                    commonPagerTitleView.setContentView(customLayout)
                    commonPagerTitleView.setOnPagerTitleChangeListener(object :
                        CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onDeselected(index: Int, totalCount: Int) {
                            tv.isSelected = false
                            tv.textSize = 17f
                            tv.setTextNormal()
                            tvIndicator.hide()
                        }

                        override fun onSelected(index: Int, totalCount: Int) {
                            tv.isSelected = true
                            tv.textSize = 20f
                            tv.setTextBold()
                            tvIndicator.show()
                        }

                        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
                    })
                    // A title click sets the pager's current item; the pager's page callback then
                    // updates the header button and tracking.
                    commonPagerTitleView.setOnClickListener { onTabClicked(index, it) }
                    return commonPagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }
            }
        }

        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = mCommonNavigator
        ViewPager2Helper.bind(
            requireView().findViewById<MagicIndicator>(R.id.magic_indicator),
            requireView().findViewById<ViewPager2>(R.id.view_pager)
        )
    }

    /**
     * 标签点击事件
     */
    private fun onTabClicked(index: Int, view: View) {
        requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = index
    }

    /**
     * The overlay shown here is hidden by showTabContent, once local data succeeds or home info
     * arrives.
     */
    override fun lazyLoadData() {
        logger.info("hasRenderTab 3 $hasRenderTab")
        requireView().findViewById<FrameLayout>(R.id.loading_view).show()
        viewModel.loadData()
    }

    /**
     * 刷新 ViewPager 里面的 Tab
     */
    private fun refreshTabList(currentTab: String? = null) {
        // Does nothing while there are no tabs. Both adapters are notified before switching, so
        // that the target index already exists in the pager.
        if (mTabTitles.isNotEmpty()) {
            mPagerAdapter.notifyDataSetChanged()
            mCommonNavigator.notifyDataSetChanged()
            if (!currentTab.isNullOrEmpty()) {
                switchToTab(currentTab)
            }
        }
    }

    private fun renderTabUi(tabTitles: ArrayList<PagerTab>, defaultTab: String?) {
        // "Recommend" is kept only when recommendations are enabled and the gender is "Male". The
        // removal changes the list passed in, which is the view model's own tab list. For example,
        // [Recommend, NearBy, RecentUser] for a female user becomes [NearBy, RecentUser].
        if (!(AppStateManager.getInstance().isRecommendEnabled() && AccountSession.getGender() == "Male")) {
            tabTitles.removeAll {
                it.typeCode == "Recommend"
            }
        }
        // The contents are copied into mTabTitles rather than the list reference being kept, so
        // both adapters keep reading the same backing list.
        mTabTitles.clear()
        mTabTitles.addAll(tabTitles)
        refreshTabList(defaultTab)
        hasRenderTab = true
    }

    private fun showTabContent() {
        requireView().findViewById<FrameLayout>(R.id.loading_view).hide()
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).show()
        requireView().findViewById<ViewPager2>(R.id.view_pager).show()
    }

    /**
     * 获取指定的 Fragment
     */
    fun getFragment(position: Int): Fragment? {
        // FragmentStateAdapter 以 "f" + itemId 作为 tag
        val tag = "f" + mPagerAdapter.getItemId(position)
        // Returns null when the page's fragment has not been created yet. position must index
        // mTabTitles, because getItemId reads that list.
        return childFragmentManager.findFragmentByTag(tag)
    }

    /**
     * The hidden state is forwarded only to the current page, and only when that page is a
     * BaseFragment. With no pages, nothing is forwarded.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        logger.info("onHiddenChanged=$hidden")
        super.onHiddenChanged(hidden)
        val currentItem = requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem
        if (mPagerAdapter.itemCount <= 0) {
            return
        }
        (getFragment(currentItem) as? BaseFragment)?.onParentHiddenChanged(hidden)
    }

    fun scrollToTop() {
        val currentItem = requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem
        if (mTabTitles.isEmpty()) {
            return
        }
        // Only the two known page types are asked to scroll; any other result, including null, is
        // ignored.
        val fragment = getFragment(currentItem)
        if (fragment is MTRecommendTabFragment) {
            fragment.scrollToTop()
        } else if (fragment is MYEldHomeTabFragment) {
            fragment.scrollToTop()
        }
    }

    fun switchToTab(currentTabCode: String) {
        if (!isAdded) return
        if (mTabTitles.isEmpty()) {
            return
        }
        // An unknown code falls back to index 0. For example, with tabs [NearBy, RecentUser],
        // "RecentUser" gives 1 and "Foo" gives 0.
        val index = mTabTitles.indexOfFirst {
            currentTabCode == it.typeCode
        }.takeIf { it >= 0 } ?: 0
        if (mPagerAdapter.itemCount >= index) {
            // The pager jumps to the page without a smooth scroll.
            requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(index, false)
        }
    }

    private fun updateTitleAlpha(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange.toFloat()
        // The fraction runs from 0 when the header is expanded to 1 when it is fully collapsed.
        // For example, an offset of -380 with a range of 400 gives 0.95, so the title block is
        // hidden. A range of 0 with an offset of 0 gives NaN, which fails the comparison and keeps
        // alpha at 1.
        val collapseFraction = Math.abs(verticalOffset) / totalScrollRange
        if (collapseFraction > 0.9f) {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.ct_layout).alpha = 0f
        } else {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.ct_layout).alpha = 1f
        }
    }
}
