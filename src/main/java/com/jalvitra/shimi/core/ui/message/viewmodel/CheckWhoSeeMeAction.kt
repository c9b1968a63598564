/*
 * Checks whether the user may see their visitor list, then acts on the current top activity. With
 * permission it opens VisitorActivity. Without permission it shows the VIP center dialog, either
 * directly or behind a prompt when bean.exchangeVip allows exchanging for membership. Both VIP
 * paths build the same ARouter route with the same target-index and type extras.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.ext.showDialog
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.ui.web.WebActivity
import com.jalvitra.shimi.comn.utils.IntentUtils
import com.jalvitra.shimi.core.ui.message.activity.VisitorActivity

internal suspend fun MessageTabViewModel.checkWhoSeeMeAction() {
    val rsp = visitorRepository.checkWhoSeeMe()
    // Everything below depends on the unwrapped bean, so it runs only if the request and
    // unwrapping finish without throwing.
    val bean = unwrapRoot(rsp)

    // The top activity must be a FragmentActivity; the cast throws otherwise.
    val activity = CommonInit.instance.getTopActivity() as FragmentActivity

    if (bean.hasPermission) {
        // 有查看权限，跳转到访客列表页面
        val intent = Intent(activity, VisitorActivity::class.java)
        // The activity is launched only when canResolve reports true; otherwise the permitted path
        // does nothing.
        if (IntentUtils.canResolve(intent)) {
            activity.startActivity(intent)
        }
    } else {
        // 无权限，根据是否支持兑换会员显示不同弹窗
        if (bean.exchangeVip) {
            // The left button opens bean.exchangeUrl in WebActivity, and the right button opens
            // the VIP center dialog.
            CommonDialog(activity).show(
                "查看访客需开通会员，你已满足兑换会员的条件，可前往兑换",
                CommonDialog.ButtonConfig(
                    right = {
                        val dialog =
                            ARouter.getInstance()
                                .build("/core/activity/VipCenterDialogFragment")
                                .withString(IntentParamKey.TARGET_INDEX.name, "VipVisitor")
                                .withString(IntentParamKey.TYPE.name, "MyVisitor")
                                .navigation()
                        if (dialog is BaseDialogFragment) {
                            // The dialog is shown on the same activity that hosts the prompt.
                            dialog.showDialog(activity, "VipCenterDialogFragment")
                        }
                    },
                    left = {
                        WebActivity.start(activity, bean.exchangeUrl)
                    }
                ),
                title = "温馨提示",
                leftText = "兑换会员",
                rightText = "花钱购买"
            )
        } else {
            // When no exchange is offered, the prompt is skipped and the VIP center is opened
            // straight away.
            val dialog =
                ARouter.getInstance()
                    .build("/core/activity/VipCenterDialogFragment")
                    .withString(IntentParamKey.TARGET_INDEX.name, "VipVisitor")
                    .withString(IntentParamKey.TYPE.name, "MyVisitor")
                    .navigation()
            // navigation() returns an untyped result, so the dialog is shown only if it is a
            // BaseDialogFragment; any other result is silently ignored.
            if (dialog is BaseDialogFragment) {
                dialog.showDialog(activity, "VipCenterDialogFragment")
            }
        }
    }
}
