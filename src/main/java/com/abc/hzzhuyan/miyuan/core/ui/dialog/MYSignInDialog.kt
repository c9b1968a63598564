/*
 * Shows a non-cancellable daily sign-in dialog whose content comes from TodaySignInModel.
 * onViewCreated calls initViewModel, which attaches four observers and then requests the first
 * load. Sign-in info sets the action button's label and the signed-day count, and fills
 * SignInAdapter. The action button either calls signIn or, once today is signed, runs the task's
 * touch action. An emitted award item opens CommonAwardDialog and closes this dialog, and
 * showLoadState switches the state pager between content, loading and error.
 */
package com.abc.hzzhuyan.miyuan.core.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalvitra.shimi.comn.base.BaseVMDialogFragment
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.QueryType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.AwardDetail
import com.jalvitra.shimi.comn.bean.beans.SignDetailItem
import com.jalvitra.shimi.comn.bean.beans.SignInInfo
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.ext.showDialog
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.ui.dialog.CommonAwardDialog
import com.jalvitra.shimi.comn.utils.NotificationUtils
import com.jalvitra.shimi.comn.widgets.recycler.decoration.GridSpaceItemDecoration
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.viewmodel.TodaySignInModel
import kotlinx.android.synthetic.main.dialog_sign_in_my.*

@Route(path = "/core/fragment/SignInDialog")
class MYSignInDialog() : BaseVMDialogFragment<TodaySignInModel>() {



    companion object {
        fun newInstance() = MYSignInDialog()
    }


    // Width of the seventh-day cell, set by SignInAdapter; it is internal so the adapter can read
    // it.
    internal var seventhDayWidth = dp2px(90)


    // Built lazily on first use: initViews attaches it to the list and renderData fills it.
    private val mAdapter by lazy { SignInAdapter(this,R.layout.item_sign_in_my) }



    // Only successful results are rendered, so a failed load leaves the last shown content as it
    // was.
    private fun handleSignInInfo(data: ReactiveData<SignInInfo>) {
        if (data.isSuccess) {
            renderData(data.requireT())
        }
    }

    // Turns the action button back on after initViews disabled it for signIn; the emitted value
    // itself is not read.
    private fun handleOkEnabled(data: ReactiveData<Unit>) {
        okText.isEnabled = true
    }

    // The icon follows the reported notification switch state, and the button is re-enabled even
    // when the result is not a success.
    private fun handleNoticeCheck(data: ReactiveData<Boolean>) {
        if (data.isSuccess) {
            if (data.requireT()){
                iv_sign_notice_check.setImageResource(R.mipmap.icon_sign_in_on)
            }else{
                iv_sign_notice_check.setImageResource(R.mipmap.icon_sign_in_off)
            }
        }
        okText.isEnabled = true
    }

    // Nothing happens for a null item or before sign-in info has loaded. The award dialog gets the
    // task text and touch target, and this dialog is dismissed so only the award dialog stays
    // open.
    private fun handleAwardDetail(item: SignDetailItem?) {
        item ?: return
        val signInfo = viewModel.signInInfoData().value?.t ?: return
        CommonAwardDialog.newInstance(
            AwardDetail(
                item.pic,
                item.awardName,
                item.count,
                taskPosition = signInfo.taskInfo.toString(),
                touchType = signInfo.touchType,
                touchValue = signInfo.touchValue,
            mLabelContent = "下次再说"
            )
        ).showDialog(requireActivity(), "CommonAwardDialog")
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun renderData(info: SignInInfo) {
        // The button has three states. Unsigned shows the sign-in label at full opacity. Signed
        // with a task shows the task text as an entry point. Signed with no task shows a dimmed
        // label, and tapping it does nothing because the click handler checks taskInfo.
        if (info.nowDaySigned) {
            if (info.taskInfo.isNotEmpty()) {
                okText.text = info.taskInfo
                okText.alpha = 1f
            }else{
                okText.text = "明天再来吧"
                okText.alpha = .5f
            }
        } else {
            okText.text = "签到领奖"
            okText.alpha = 1f
        }
        // Days signed so far, where today counts only once it is signed; for example nowDayIndex 3
        // gives 2 before signing and 3 after.
        val signDay = if (info.nowDaySigned)info.nowDayIndex else info.nowDayIndex-1
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        val current = info.signDetailList.find { it.dayIndex == info.nowDayIndex }
        tv_tips.text = StringBuilder().append(signDay)
        mAdapter.setList(info.signDetailList)

    }

    // Repeats the initial INIT load.
    private fun onRetryClick(view: View) {
        viewModel.loadSignInInfo(QueryType.INIT)
    }

    // ERROR and NETWORK_ERROR give the same error page, with a close button and retry; other
    // states leave the pager unchanged.
    override fun showLoadState(state: NetState) {
        when (state.state) {
            NetStateType.SUCCESS -> {
                state_pager_view.showContent()
            }
            NetStateType.LOADING -> {
                state_pager_view.showLoading()
            }
            NetStateType.ERROR -> {
                state_pager_view.showError(
                    isShowClose = true,
                    retryListener = this::onRetryClick
                )
            }
            NetStateType.NETWORK_ERROR -> {
                state_pager_view.showError(
                    isShowClose = true,
                    retryListener = this::onRetryClick
                )
            }
            else -> {

            }
        }
    }

    // The observers are bound to the fragment's lifecycle and attached before the first load is
    // requested.
    fun initViewModel() {
        viewModel.signInInfoData().observe(this, this::handleSignInInfo)
        viewModel.signInResultData().observe(this, this::handleOkEnabled)
        viewModel.noticeStateData().observe(this,this::handleNoticeCheck)
        viewModel.awardItemData().observe(this, this::handleAwardDetail)
        viewModel.loadSignInInfo(QueryType.INIT)
    }

    override fun configDialog() {
        setDialogLayout(Gravity.CENTER, 310)
    }



    override fun getLayoutId(): Int {
        return R.layout.dialog_sign_in_my
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps cannot close the dialog, so it closes only through ivClose,
        // the task action or an award.
        isCancelable = false
        initViewModel()
    }

    override fun initViews() {
        // Flexbox with centred justification centres a short final row in the grid.
        val layoutManager = FlexboxLayoutManager(requireContext())
        layoutManager.justifyContent = JustifyContent.CENTER
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.addItemDecoration(GridSpaceItemDecoration(dp2px(8), dp2px(8)))
        mRecyclerView.adapter = mAdapter
        okText.click {
            // Taps are ignored until sign-in info has loaded.
            val info = viewModel.signInInfoData().value?.t ?: return@click
            if (info.nowDaySigned) {
                if (info.taskInfo.isNotEmpty()){
                    TouchActionHelper.handleTouch(
                        touchType = info.touchType,
                        touchValue = info.touchValue
                    )
                    dismiss()
                }
            } else {
                viewModel.signIn()
                // Disabling the button stops repeated sign-in requests until the sign-in result
                // observer turns it back on.
                okText.isEnabled = false
            }

        }
        ll_sign_notice_check.click {
            // With notifications allowed, the reminder switch is toggled; otherwise a prompt
            // explains the permission, and its right button opens the system notification
            // settings.
            if (NotificationUtils.isNotificationEnabled(requireContext())){
                viewModel.switchNotice()
            }else{
                CommonDialog(requireActivity(),false).show(
                    message = requireActivity().getString(R.string.app_name)+"需要获得该权限，才能为你提供提醒服务。",
                    config = CommonDialog.ButtonConfig(right = {
                        try {
                            // Any exception from building or starting the settings intent is
                            // caught and printed, so the dialog stays open.
                            val intent = NotificationUtils.getNotificationSettingIntent(requireActivity())
                            requireActivity().startActivity(intent)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }),
                    title = "开启推送通知",
                    rightText = "去开启",
                    leftText = "取消"
                )
            }
        }
        ivClose.click {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun order(): Int {
        return 9999
    }


}
