/*
 * Suspend task that sends a chat-up to info.friendUser. It caches the friend's IM id, sends the
 * optional tips as a SystemMessage tips message, waits one second, then sends info.content as a
 * Text message flagged as a chat-up. A ChatUpMatchListener for the friend receives that message's
 * status.
 */
package com.jalvitra.shimi.comn.viewmodel

import com.jalvitra.shimi.comn.bean.beans.SystemChatUpInfo
import com.jalvitra.shimi.comn.bean.message.ChatBusiness
import com.jalvitra.shimi.comn.bean.message.TotalUserInfo
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.manager.UserCacheManager
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SendChatUpMessageCoroutine(
        private val info: SystemChatUpInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val user = info.friendUser
        val bus = ChatBusiness(
                isChatUp = true,
                receiverTips = info.receiverTips
        )
        val totalUserInfo = TotalUserInfo(info.user, info.friendUser)
        UserCacheManager.save(user.userId, user.imUserId)
        // When tips is null, no tips message is sent.
        info.tips?.let {
            ImManager.sendTipsMessage(user.userId.toString(), info.user.userId.toString(), totalUserInfo, Conversation.ConversationType.PRIVATE, "SystemMessage", it, bus = false, isSendTempTips = false, sentTime = 0L)//发送临时提示语
        }
        // Spaces the text one second after the tips step; the delay runs even when tips is null.
        delay(1000)
        ImManager.sendMessage(user.userId.toString(), "Text", info.content, totalUserInfo, bus, receivedStatusListener = ChatUpMatchListener(user))
    }
}
