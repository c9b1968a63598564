/*
 * Receives the robot chosen in the recharge-guide dialog and opens a private conversation with it
 * as a robot chat.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.fragment.app.FragmentActivity
import com.jalvitra.shimi.comn.bean.beans.AIChatRechargeGuideBean
import com.jalvitra.shimi.core.ui.dialog.AIChatRechargeGuideDialog
import com.jalvitra.shimi.core.ui.message.activity.PrivateConversationActivity

/**
 * 机器人聊天选择监听器
 * 处理用户选择机器人开始对话，跳转到私聊页面
 */
internal class RobotChatSelectionListener(
    private val activity: FragmentActivity
) : AIChatRechargeGuideDialog.RechargeGuideCallback {
    /**
     * bean.robotId is passed twice, as userId and as turnAccid in string form.
     */
    override fun onRobotChatSelected(bean: AIChatRechargeGuideBean) {
        // 跳转到私聊页面
        val nickName = bean.nickName
        val headPic = bean.headPic
        // A null nickname or head picture is replaced by an empty string before the start call.
        PrivateConversationActivity.start(
            caller = activity,
            userId = bean.robotId,
            turnAccid = "${bean.robotId}",
            nickname = nickName ?: "",
            headpic = headPic ?: "",
            isRobot = true
        )
    }
}
