/*
 * Suspend task that fetches the profile for id through getApiService2 and caches that user's IM id
 * mapping. It then sends a SystemMessage tips message built from bean into the private
 * conversation with that user, pairing the current user's chat profile with the fetched one.
 */
package com.jalvitra.shimi.comn.viewmodel

import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.TplBean
import com.jalvitra.shimi.comn.bean.forms.FriendIdForm
import com.jalvitra.shimi.comn.bean.message.TotalUserInfo
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.manager.UserCacheManager
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.CurrentUserHelper
import io.rong.imlib.model.Conversation

internal class SendAttentionSimulateCoroutine(
        private val model: BanNiViewModel,
        private val id: Long,
        private val bean: TplBean
) : suspend () -> Unit {

    override suspend fun invoke() {
        val response = BanNiViewModel.getApiService2(model).getFriendInfo(FriendIdForm(friendId = id))
        // Any exception from the request or unwrapRoot propagates and stops the task before
        // caching or sending.
        val user = response.unwrapRoot<ChatUser>()
        UserCacheManager.save(user.userId, user.imUserId)

        val messageUser = TotalUserInfo(CurrentUserHelper.getChatUser(), user)
        ImManager.sendTipsMessage(
                id.toString(),
                AccountSession.getUserId().toString(),
                messageUser,
                Conversation.ConversationType.PRIVATE,
                "SystemMessage",
                bean,
                isSendTempTips = false
        )
    }
}
