package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.bean.LocalConversation
import com.jalvitra.shimi.comn.bean.beans.UserInfoChangeResult
import com.jalvitra.shimi.comn.manager.ImManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * The chat service's conversation list (app-scoped, through AppStateManager): one list that the
 * message tab's adapter shows as it is.
 */
class MessageViewModel : ViewModel() {
    private val conversations = ArrayList<LocalConversation>()
    private val changePosition = MutableLiveData<Int>()
    private val netState = MutableLiveData<NetState?>()
    private val targetPosition = MutableLiveData<Int?>()
    private val conversationUpdates = MutableLiveData<List<LocalConversation>>()
    private val listRefresh = MutableLiveData<Any?>()

    fun getConversations(): MutableList<LocalConversation> = conversations

    /** The index of one changed conversation, or -1 when the whole list changed. */
    fun changePosition() = changePosition

    fun netState() = netState

    fun targetPosition() = targetPosition

    fun conversationUpdates(): LiveData<List<LocalConversation>> = conversationUpdates

    fun listRefresh(): LiveData<Any?> = listRefresh

    /** Reads the list again, with the loading state while it is still empty. */
    fun loadConversations() {
        if (conversations.isEmpty()) netState.value = NetState(NetStateType.LOADING)
        fetch {
            replace(it)
            netState.value = NetState(NetStateType.SUCCESS)
            changePosition.value = -1
        }
    }

    /** Reads the list again quietly, as after a message came or went. */
    fun syncConversations() = fetch {
        replace(it)
        conversationUpdates.value = it
    }

    /** Scrolls to the first conversation with unread messages. */
    fun checkFirstUnread() {
        val index = conversations.indexOfFirst { it.conversation.unreadMessageCount > 0 }
        if (index >= 0) targetPosition.value = index
    }

    fun clearUnread(targetId: String, type: Conversation.ConversationType = Conversation.ConversationType.PRIVATE) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, object : Result<Boolean>() {
            override fun onSuccess(t: Boolean?) {
                val index = conversations.indexOfFirst { it.targetId == targetId && it.conversation.conversationType == type }
                if (index < 0) return
                conversations[index].conversation.unreadMessageCount = 0
                changePosition.value = index
            }
        })
    }

    fun deleteConversation(targetId: String, type: Conversation.ConversationType) {
        RongIMClient.getInstance().removeConversation(type, targetId, object : Result<Boolean>() {
            override fun onSuccess(t: Boolean?) {
                conversations.removeAll { it.targetId == targetId }
                changePosition.value = -1
            }
        })
    }

    fun setConversationTop(targetId: String, isTop: Boolean) {
        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, isTop, object : Result<Boolean>() {
            override fun onSuccess(t: Boolean?) = loadConversations()
        })
    }

    /**
     * Deletes the conversations of [list] that hold only red packets which can no longer be
     * opened, never one in which the user wrote.
     */
    fun deleteExpiredConversations(list: List<LocalConversation>) {
        list.filter { ImManager.extraOf(it.conversation.latestMessage).type == "RedPacket" }.forEach { local ->
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, local.targetId, -1, Int.MAX_VALUE, object : Result<List<Message>>() {
                override fun onSuccess(t: List<Message>?) {
                    if (t.orEmpty().none { it.messageDirection == Message.MessageDirection.SEND }) {
                        deleteConversation(local.targetId, Conversation.ConversationType.PRIVATE)
                    }
                }
            })
        }
    }

    /** Shows another user's changed name and picture in that user's conversation. */
    fun updateUserInfo(info: UserInfoChangeResult) {
        val index = conversations.indexOfFirst { it.targetId == info.userId.toString() }
        val user = conversations.getOrNull(index)?.showUserInfo ?: return
        info.nickname?.let { user.nickname = it }
        info.headPic?.let { user.headPic = it }
        changePosition.value = index
    }

    private fun fetch(onList: (List<LocalConversation>) -> Unit) {
        RongIMClient.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(t: List<Conversation>?) = onList(t.orEmpty().map { LocalConversation(it, otherUser(it)) })

            override fun onError(e: RongIMClient.ErrorCode?) {
                netState.value = NetState(NetStateType.ERROR, "消息加载失败")
            }
        })
    }

    /** The other user of a private conversation, from its latest message. */
    private fun otherUser(conversation: Conversation) = ImManager.extraOf(conversation.latestMessage).userInfo?.let {
        if (conversation.senderUserId == conversation.targetId) it.user else it.friendUser
    }

    private fun replace(list: List<LocalConversation>) {
        if (list === conversations) return
        conversations.clear()
        conversations.addAll(list)
    }

    private abstract class Result<T> : RongIMClient.ResultCallback<T>() {
        override fun onError(e: RongIMClient.ErrorCode?) {}
    }
}
