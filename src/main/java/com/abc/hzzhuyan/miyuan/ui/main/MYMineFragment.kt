/*
 * Shows the signed-in user's "mine" tab: profile header, ad banner, horizontal function list, VIP,
 * sign-in and customer-service entries. MineViewModel loads a UserDetailInfo, and the userInfo
 * observer hands each successful result to loadData, which renders every section. Click handlers
 * open other screens by ARouter route or Intent. Several of them set needRefresh, which onResume
 * consumes to re-query once when the user comes back. EventBus handlers for login, payment,
 * verification, withdrawal and profile changes also trigger REFRESH queries on the main thread.
 */
package com.abc.hzzhuyan.miyuan.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.abc.hzzhuyan.miyuan.core.ui.dialog.MYSignInDialog
import com.abc.hzzhuyan.miyuan.core.ui.homepage.MYHomePageActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.base.BaseVMFragment
import com.jalvitra.shimi.comn.base.recycleview.BaseRecycleAdapter
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.QueryType
import com.jalvitra.shimi.comn.bean.beans.AdInfoBean
import com.jalvitra.shimi.comn.bean.beans.MineFunction
import com.jalvitra.shimi.comn.bean.beans.UserDetailInfo
import com.jalvitra.shimi.comn.bean.events.LoginEvent
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import com.jalvitra.shimi.comn.bean.events.RHVerifyResult
import com.jalvitra.shimi.comn.bean.events.RPVerifyResult
import com.jalvitra.shimi.comn.bean.events.UserInfoChangeEvent
import com.jalvitra.shimi.comn.bean.events.WithdrawSuccessEvent
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.constant.PayResult
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.comn.ext.dp
import com.jalvitra.shimi.comn.ext.isViewVisible
import com.jalvitra.shimi.comn.ext.logInfo
import com.jalvitra.shimi.comn.ext.makeGone
import com.jalvitra.shimi.comn.ext.showIn
import com.jalvitra.shimi.comn.ext.visible
import com.jalvitra.shimi.comn.helper.RefreshHelper
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.ui.web.WebActivity
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.comn.utils.IntentUtils
import com.jalvitra.shimi.comn.utils.PreferenceUtils
import com.jalvitra.shimi.comn.utils.ScreenUtils
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner
import com.jalvitra.shimi.comn.widgets.recycler.decoration.HorizontalItemDecoration
import com.jalvitra.shimi.core.ui.homepage.EditInfoActivity
import com.jalvitra.shimi.core.ui.message.activity.VisitorActivity
import com.jalvitra.shimi.core.ui.message.viewmodel.MessageTabViewModel
import com.jalvitra.shimi.core.ui.report.ReportCenterActivity
import com.jalvitra.shimi.ui.dialog.InviteCodeFragment
import com.jalvitra.shimi.ui.main.MainViewModel
import com.jalvitra.shimi.ui.main.MineViewModel
import com.jalvitra.shimi.ui.main.UpdateInfoFragment
import com.jalvitra.shimi.ui.safe.AccountAndSecurityActivity
import com.jalvitra.shimi.ui.setting.SettingActivity
import com.jalvitra.shimi.viewmodel.InviteCodeViewModel
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MYMineFragment : BaseVMFragment<MineViewModel>() {

    /**
     * Holds the most recent UpdateInfoFragment; loadData replaces it whenever either
     * default-profile preference reads "True".
     */
    private var updateInfoFragment: UpdateInfoFragment? = null

    /**
     * Activity-scoped and shared with the host activity; this fragment only writes its
     * visitorRedPoint.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private var firstRecharge = false

    /**
     * Set by handlers that leave for another screen and cleared in onResume before refreshing, so
     * each return triggers exactly one REFRESH query.
     */
    private var needRefresh = false

    /**
     * Activity-scoped, so the invite dialog and this fragment observe the same bindSuccess.
     */
    private val inviteViewModel: InviteCodeViewModel by activityViewModels()

    /**
     * Lazy, so every invite click shows one shared instance, and the bindSuccess observer
     * dismisses that same instance.
     */
    private val inviteCodeFragment by lazy {
        InviteCodeFragment()
    }

    companion object {

        fun newInstance(): MYMineFragment {
            return MYMineFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine

    /**
     * Initial load; the retry button in showLoadState calls the same load().
     */
    override fun lazyLoadData() {
        viewModel.load()
    }

    private val tabViewModel: MessageTabViewModel by viewModels()

    /**
     * When the fragment is shown again after being hidden, only refreshStatus runs, not a full
     * refresh.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.refreshStatus()
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            viewModel.refresh(QueryType.REFRESH)
        }
    }

    /**
     * Observers are registered here, before any data arrives, so the first userInfo result reaches
     * loadData. The function list scrolls horizontally with a 10dp gap between items.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        RefreshHelper.setup(refreshView)
        initViewModel()
        bannerAD.setAdapter(bannerAdapter)
        bannerAD.setDelegate(bannerItemClick)
        rv_mine.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv_mine.addItemDecoration(HorizontalItemDecoration(dp(10)))
        rv_mine.adapter = mineAdapter
        mineAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as MineFunction
            TouchActionHelper.handleTouch(data.touchType, data.touchValue)
        }
    }

    override fun initEvents(rootView: View) {
        refreshView.setOnRefreshListener {
            viewModel.refresh(QueryType.REFRESH)
        }
        // Hidden every time events are initialised, whatever the layout declares.
        tv_test.makeGone()
        fl_mine_level.click {
            ARouter.getInstance().build("/core/activity/LevelCenterActivity")
                .navigation(activity)
        }
        iv_certificate.click {
            ARouter.getInstance().build("/realname/activity/RealCenterActivity").navigation(activity)
        }
        clHeadRoot.click {
            // Opens the current user's own home page; needRefresh makes changes made there appear
            // on return.
            MYHomePageActivity.start(requireActivity(), AccountSession.getUserId())
            needRefresh = true
        }

        iv_invite.click {
            inviteCodeFragment.show(childFragmentManager, "InviteCodeFragment")
        }
        iv_edit.click {
            val intent = Intent(requireActivity(), EditInfoActivity::class.java)
            // needRefresh is set even when the intent cannot be resolved and nothing opens.
            if (IntentUtils.canResolve(intent)) {
                startActivity(intent)
            }
            needRefresh = true
        }
        cl_vip_info.click {
            ARouter.getInstance().build("/core/activity/VipCenterActivity")
                .withString(IntentParamKey.TYPE.name, "Center")
                .navigation(activity)
        }

        fl_auth_center.click {
            // Reuses iv_certificate's click handler, so both entries lead to the same route.
            iv_certificate.performClick()
        }
        fl_task.click {
            ARouter.getInstance().build("/core/activity/TaskCenterActivity")
                .navigation(activity)
        }
        fl_visitor.click {
            // Does nothing until user info has loaded. Non-VIP users get the VIP dialog, shown
            // only if the route yields a BaseDialogFragment, and never reach the visitor list.
            val data = viewModel.userInfo.value?.t ?: return@click
            if (!data.vip) {
                (ARouter.getInstance()
                    .build("/core/activity/VipCenterDialogFragment")
                    .withString(IntentParamKey.TARGET_INDEX.name, "VipVisitor")
                    .withString(IntentParamKey.TYPE.name, "MyVisitor")
                    .navigation() as? BaseDialogFragment)?.let {
                    it.showIn(requireActivity(), "VipCenterDialogFragment")
                }
                return@click
            }
            activity?.let {
                val intent = Intent(it, VisitorActivity::class.java)
                if (IntentUtils.canResolve(intent)) {
                    // needRefresh is set only when VisitorActivity will actually start.
                    needRefresh = true
                    it.startActivity(intent)
                }
            }
        }

        fl_sign.click {
            // Shown on the activity's fragment manager, not childFragmentManager.
            MYSignInDialog.newInstance().safeShow(requireActivity().supportFragmentManager, "XYSignInDialog")
        }
        fl_mine_report.click {
            needRefresh = true
            requireActivity().startActivity<ReportCenterActivity>()
        }
        iv_mine_setting.click {
            // Passes the anchor level, or 0 when user info or its basic data is missing.
            SettingActivity.start(
                requireActivity(),
                (viewModel.userInfo.value)?.t?.userBasic?.anchorLevel ?: 0
            )
        }
    }

    /**
     * These widths are fixed when the fragment is constructed, in pixels. For example, a 1080px
     * screen at density 3 gives twoPerRowFunctionWidth = (1080 - 114) / 2 = 483 and itemWidthMine =
     * (1080 - 156) / 7 = 132.
     */
    private var itemWidthMine = ((ScreenUtils.screenWidthFloat() - dp(52)) / 7).toInt()

    private val twoPerRowFunctionWidth = (ScreenUtils.screenWidth() - dp(38)) / 2
    private val threePerRowFunctionWidth = (ScreenUtils.screenWidth() - dp(48)) / 3

    /**
     * SUCCESS shows the content and the refresh view. LOADING changes only the pager. Both error
     * types hide the refresh view and offer a retry that reloads. Other states are ignored.
     */
    override fun showLoadState(state: NetState) {
        when (state.state) {
            NetStateType.SUCCESS -> {
                state_pager_view.showContent()
                refreshView.visible()
            }
            NetStateType.LOADING -> state_pager_view.showLoading()
            NetStateType.ERROR, NetStateType.NETWORK_ERROR -> {
                refreshView.makeGone()
                state_pager_view.showError(showRetry = true, retryListener = {
                    viewModel.load()
                })
            }
            else -> {

            }
        }
    }

    /**
     * Both adapters are first touched in initViews, so the views are bound to these lazily created
     * instances.
     */
    private val mineAdapter: MineAdapter by lazy { MineAdapter() }
    private val bannerAdapter by lazy { BannerAdapter() }

    /**
     * Any profile change forces a full REFRESH query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun informationChange(event: UserInfoChangeEvent) {
        viewModel.refresh(QueryType.REFRESH)
    }

    private fun initViewModel() {
        // The spinner stops on every emission, failed ones included; only successful results
        // re-render.
        viewModel.userInfo.observe(this) {
            refreshView.isRefreshing = false
            if (it.isSuccess) {
                loadData(it.requireT())
            }
        }
        // Only failures in the ERROR state that carry an error object are handled. The message is
        // toasted first. A busiCode of 1128, 1129 or 1130 then opens EditInfoActivity,
        // AccountAndSecurityActivity (if resolvable) or the RealNameActivity route; any other code
        // gets only the toast.
        viewModel.actionResult.observe(this) {
            if (!it.isSuccess && it.state == NetStateType.ERROR) {
                val error = it.error ?: return@observe
                ToastUtils.show(error.busiMessage)
                when (error.busiCode) {
                    1128 -> requireActivity().startActivity<EditInfoActivity>()
                    1129 -> {
                        val intent = Intent(requireActivity(), AccountAndSecurityActivity::class.java)
                        if (IntentUtils.canResolve(intent)) {
                            startActivity(intent)
                        }
                    }
                    1130 -> {
                        ARouter.getInstance().build("/realname/activity/RealNameActivity").navigation()
                    }
                }
            }
        }
        // A null value hides the invite button, just as false does.
        viewModel.inviteVisible.observe(this) {
            if (it == true) {
                iv_invite.visible()
            } else {
                iv_invite.makeGone()
            }
        }
        // After a successful bind, the shared dialog closes and only the invite state is
        // re-queried.
        inviteViewModel.bindSuccess.observe(this) {
            if (it == true) {
                inviteCodeFragment.dismiss()
                viewModel.refreshInviteState()
            }
        }
    }


    /**
     * Reads the ViewModel's current value rather than a parameter. With tabs Visit(addCount 3)
     * then Visit(0), count ends at 0 and the red point is false. Missing data also gives false.
     */
    private fun judgeRedPoint() {
        val data = viewModel.userInfo.value?.t
        // the last "Visit" tab decides the visitor count
        var count = 0
        data?.userDataTabList?.forEach {
            if (it.userDataTabType == "Visit") {
                count = it.addCount
            }
        }
        mainViewModel.visitorRedPoint.value = count > 0
    }

    /**
     * Null hides the banner at once. An empty list clears the banner and stops autoplay and
     * scrolling only if the banner is visible, then hides it. A non-empty list shows it: one ad
     * plays no autoplay and keeps the current page, three ads autoplay and jump back to page 0.
     */
    private fun loadAd(adData: List<AdInfoBean>?) {
        if (adData == null) {
            bannerAD?.makeGone()
            return
        }
        if (adData.isEmpty()) {
            if (bannerAD.isViewVisible()) {
                bannerAD?.apply {
                    setAutoPlayAble(false)
                    setAllowUserScrollable(false)
                    setData(
                        adData,
                        null
                    )
                }
                bannerAD.makeGone()
            }
        } else {
            bannerAD.visible()
            bannerAD?.apply {
                setData(
                    adData,
                    null
                )
                setAutoPlayAble(adData.size > 1)
            }
            bannerAD.viewPager?.pageMargin = dp(10)
            if (adData.count() > 1) {
                bannerAD?.setCurrentItem(0)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadData(data: UserDetailInfo) {
        val defaultHeader = PreferenceUtils.getString("DefaultHeader", "")
        val defaultNickname = PreferenceUtils.getString("DefaultNickname", "")
        if (defaultHeader == "True" || defaultNickname == "True") {
            updateInfoFragment = UpdateInfoFragment.newInstance(defaultNickname, defaultHeader)
            updateInfoFragment?.show(childFragmentManager, "UpdateInfoFragment")
        }
        // judgeRedPoint reads viewModel.userInfo, which at this point already holds the result
        // being rendered.
        judgeRedPoint()
        headImage.loadHead(
            data.userBasic.headPic,
            data.userBasic.headFrame,
            88,
            95,
            44
        )
        tvNickName.text = data.userBasic.nickname
        tv_user_id.text = "ID ${data.userBasic.userId}"
        tvNickName.setTextColor(
            ColorUtils.parseColor(
                data.userBasic.nickColor,
                R.color.black_333
            )
        )
        // Stores the user type in AccountSession for code outside this fragment.
        AccountSession.saveUserType(data.userBasic.userType)
        loadAd(data.adList)
        linearBannerView.setBannerData(data.activityList)

        // The listener is replaced on every load and reads the URL from the ViewModel when
        // clicked, not from this data. A missing URL makes the click a no-op. Only "Manager" uses
        // operationCustomUrl; every other case uses customerUrl.
        if (data.operationCustomInfo?.userType == "Guild") {
            tv_mine_service.text = "联系客服"
            fl_mine_service.click {
                ((viewModel.userInfo).value?.t?.customerUrl ?: return@click).let { url ->
                    WebActivity.start(requireActivity(), url)
                }
            }
        } else if (data.operationCustomInfo?.userType == "Manager") {
            tv_mine_service.text = "推荐人消息"
            fl_mine_service.click {
                ((viewModel.userInfo).value?.t?.operationCustomInfo?.operationCustomUrl
                    ?: return@click).let { url ->
                    WebActivity.start(requireActivity(), url)
                }
            }
        } else {
            tv_mine_service.text = "联系客服"
            fl_mine_service.click {
                ((viewModel.userInfo).value?.t?.customerUrl ?: return@click).let { url ->
                    WebActivity.start(requireActivity(), url)
                }
            }
        }

        // The badge is hidden only when the head picture is a real person and realName is exactly
        // "True".
        val isRealname = data.userBasic.headRealPeople
                && data.userBasic.realName == "True"
        if (isRealname) {
            iv_certificate.makeGone()
        } else {
            iv_certificate.visible()
        }

        // A null vipInfo falls to the "not opened" label.
        if (data.vipInfo?.opened == true) {
            tv_vip_open.text = "立即续费"
        } else {
            tv_vip_open.text = "立即开通"
        }
        tv_vip_dsc.text = data.vipInfo?.detail
        // Without signInInfo, the sign-in red dot keeps its previous visibility.
        val sign = data.signInInfo
        if (sign != null) {
            if (sign.nowDaySigned) {
                view_red_dot_sign.makeGone()
            } else {
                view_red_dot_sign.visible()
            }
        }
        // Replaces the whole function list with the new one.
        mineAdapter.setNewInstance(data.functionList)
    }

    /**
     * Refreshes only when the login result is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLoginCode(event: LoginEvent) {
        logger.info("登录事件:${event.result}")
        if (event.result) {
            viewModel.refresh(QueryType.REFRESH)
        }
    }

    override fun isRegisterEventBus(): Boolean = true

    /**
     * Refreshes only on PAY_SUCCESS; the pay type is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(result: PayResultEvent) {
        logger.info("收到支付结果：${result.payResult} type=${result.payType}")
        if (result.payResult == PayResult.PAY_SUCCESS) {
            viewModel.refresh(QueryType.REFRESH)
        }
    }


    /**
     * Refreshes only when the result equals "success" exactly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRH(event: RHVerifyResult) {
        logInfo("收到真人头像认证结果：${event.result}")
        if (event.result == "success") {
            viewModel.refresh(QueryType.REFRESH)
        }
    }

    /**
     * Same rule as receiveRH: only an exact "success" refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRP(event: RPVerifyResult) {
        logInfo("收到实名认证结果：${event.result}")
        if (event.result == "success") {
            viewModel.refresh(QueryType.REFRESH)
        }
    }

    /**
     * Refreshes on every withdrawal event; the cash value is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWithdrawSuccess(event: WithdrawSuccessEvent) {
        logInfo("收到提现结果：${event.cash}")
        viewModel.refresh(QueryType.REFRESH)
    }

    /**
     * Inner class, so it can reach the fragment. Each item gets its logo and title, and its red
     * dot is set visible for every item, whatever the item's data.
     */
    inner class MineAdapter :
        BaseQuickAdapter<MineFunction, BaseViewHolder>(layoutResId = R.layout.item_mine) {
        override fun convert(helper: BaseViewHolder, item: MineFunction) {
            helper.getView<SimpleDraweeView>(R.id.iv_mine_function).setImageURI(item.logoPic)
            helper.setText(R.id.tv_mine_function, item.title)
            helper.setVisible(
                R.id.view_red_dot,
                true
            )
        }
    }

    /**
     * Null models are ignored. Unlike the function-list click, this passes the activity to
     * handleTouch.
     */
    private val bannerItemClick by lazy {
        BGABanner.Delegate<SimpleDraweeView, AdInfoBean> { _, _, model, _ ->
            model?.let { TouchActionHelper.handleTouch(it.touchType, it.touchValue, requireActivity()) }
        }
    }

    /**
     * Nested, not inner, so it holds no fragment reference; its layout is fixed in init.
     */
    class BannerAdapter :
        BaseRecycleAdapter<AdInfoBean>
            (BaseRecycleAdapter.DisplayType.DISPLAY_LINEAR) {

        init {
            setLayoutId(R.layout.layout_home_ad_item)
        }

        override fun convert(viewHolder: ViewHolder?, item: AdInfoBean?, position: Int) {
            // Returns early when the holder or image view is missing; a null item passes a null
            // URI.
            val simpleDraweeView = viewHolder?.getView<SimpleDraweeView>(R.id.ivAd) ?: return
            simpleDraweeView.setImageURI(item?.resUrl)
        }
    }
}
