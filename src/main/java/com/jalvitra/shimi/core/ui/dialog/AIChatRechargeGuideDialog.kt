/*
 * Shows a CommonDialog that names the AI character, and hands the bean back through
 * RechargeGuideCallback when the right button is tapped.
 */
package com.jalvitra.shimi.core.ui.dialog

import androidx.fragment.app.FragmentActivity
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.bean.beans.AIChatRechargeGuideBean

/** After a recharge: offers a chat with the AI character of [bean]. */
class AIChatRechargeGuideDialog(
    private val activity: FragmentActivity,
    private val bean: AIChatRechargeGuideBean,
    private val callback: RechargeGuideCallback
) {
    interface RechargeGuideCallback {
        fun onRobotChatSelected(bean: AIChatRechargeGuideBean)
    }

    fun show() {
        // A null nickName prints as an empty string, so the message still reads sensibly.
        CommonDialog(activity).show(
            "充值成功，${bean.nickName ?: ""}正在等你聊天",
            CommonDialog.ButtonConfig(right = { callback.onRobotChatSelected(bean) }),
            rightText = "去聊天"
        )
    }
}
