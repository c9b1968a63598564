/*
 * Sends a meme to a group in two stages: the server first records the send and returns a
 * SendMsgBean whose beans refresh the balance, then the meme is built into an IM group message
 * carrying sender info from that bean and sent through ImManager. The IM outcome comes back only
 * through the callback, not the coroutine's return.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.bean.beans.SendMsgBean
import com.jalvitra.shimi.comn.bean.beans.SingleInternetMeme
import com.jalvitra.shimi.comn.bean.forms.SendGroupMsgForm
import com.jalvitra.shimi.comn.bean.message.ChatParseMessage
import com.jalvitra.shimi.comn.bean.message.TotalUserInfo
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.request.MessageConverter
import com.jalvitra.shimi.comn.request.unwrapRootWithCodes
import com.jalvitra.shimi.comn.utils.BalanceUtils
import io.rong.imlib.model.Conversation

/**
 * Sends a meme to the message's target; on -1 the sent message is saved, on 2 it is posted.
 */
internal suspend fun sendMemeMessageCoroutine(
    message: ChatParseMessage,
    model: GroupConversationViewModel,
    content: String
) {
    // A targetId that is not numeric throws NumberFormatException before any request is made.
    val targetId: Long = message.targetId.toLong()

    val response = model.apiService.sendGroupMessage(SendGroupMsgForm(targetId, content, source = "ShanMeng"))

    val sendMsgBean = unwrapRootWithCodes(
        response,
        intArrayOf(1001, 1020, 1011)
    ) as SendMsgBean

    BalanceUtils.updateBalance(sendMsgBean.beans)
    // This cast runs after the server send and balance update, so a non-meme content throws with
    // those already done.
    val sendContent = message.content as SingleInternetMeme
    val build = ImManager.buildMessage(
        targetId.toString(),
        Conversation.ConversationType.GROUP,
        "Expression_Image", sendContent, TotalUserInfo(model.chatUser), model.senderInfo(sendMsgBean)
    )
    ImManager.sendMessage(
        build,
    ) { code, m ->
        when (code) {
            -1 -> model.saveMessage(MessageConverter.toParseMessage(m, message.mUUID), "RONG_CLOUD")
            // postValue is used because it is safe from any thread.
            2 -> model.messageLiveData.postValue(MessageConverter.toParseMessage(m, message.mUUID))
        }
    }
}
