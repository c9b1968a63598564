/*
 * Status listener for a sent chat-up message. When the reported code is 2, it builds a top notice
 * that points to a private chat with the matched user, vibrates if allowed, and shows the notice
 * through TopDialogManager.
 */
package com.jalvitra.shimi.comn.viewmodel

import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.message.TopPushCommonBean
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.manager.TopDialogManager
import com.jalvitra.shimi.comn.utils.PreferenceUtils
import com.jalvitra.shimi.comn.utils.device.VibrateHelper
import io.rong.imlib.model.Message

internal class ChatUpMatchListener(
        private val user: ChatUser
) : (Int, Message) -> Unit {

    override fun invoke(code: Int, message: Message) {
        if (code == 2) {
            val bean = TopPushCommonBean(user.headPic, title = "缘分匹配", content = "已为你主动搭讪对方", type = "PrivateChat", targetId = user.userId.toString(), btnText = "去看看")
            // The preference defaults to true, so vibration happens unless false has been stored.
            if (PreferenceUtils.getBoolean("Msg_Vibrate", true)) {
                VibrateHelper.vibrate(200, CommonInit.instance.core.vibrator)//震动
            }
            TopDialogManager.instance.showCommonTopDialog(bean)
        }
    }
}
