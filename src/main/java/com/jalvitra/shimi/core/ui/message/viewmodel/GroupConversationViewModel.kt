package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.GroupUserInfo
import com.jalvitra.shimi.comn.bean.beans.SendMsgBean
import com.jalvitra.shimi.comn.bean.beans.SingleInternetMeme
import com.jalvitra.shimi.comn.bean.message.ChatBusiness
import com.jalvitra.shimi.comn.bean.message.ChatParseMessage
import com.jalvitra.shimi.comn.bean.message.TotalUserInfo
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.request.MessageConverter
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.utils.AccountSession
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import kotlinx.coroutines.launch

/**
 * A family's group chat over the chat service: its messages a page at a time, sending, taking a
 * message back, the messages the other members send while it is open, and the user's info in the
 * family.
 */
class GroupConversationViewModel : BaseViewModel() {
    val apiService by lazy(ChatRepositoryProvider)
    private var familyId = 0L
    private var oldestMessageId = -1
    /** The user as the group's messages carry them. */
    val chatUser = ChatUser()

    /** Messages to add at the end of its list; an empty list only scrolls to the end. */
    val messageList = MutableLiveData<ArrayList<ChatParseMessage>>()
    /** A page of older messages, oldest first: the first page replaces the list, the next ones go before it. */
    val history = MutableLiveData<List<ChatParseMessage>>()
    var isFirstPage = true
        private set
    /** A shown message whose state changed. */
    val messageLiveData = ChatMessageLiveDataFactory()
    /** A message taken back. */
    val recalled = ParsedChatMessageLiveDataFactory()
    val userInfoLiveData = MutableLiveData<GroupUserInfo>()
    /** Whether the user is in a family. */
    val familyFlagLiveData = BooleanLiveDataFactory()
    val error = MutableLiveData<Throwable>()
    val redPacketInfo = RedPacketInfoLiveDataFactory()
    val redPacketDetail = RedPacketDetailLiveDataFactory()
    val redPacketList = RedPacketListLiveDataFactory()
    val familyEnter = FamilyEnterLiveDataFactory()
    val familySignIn = FamilySignInLiveDataFactory()
    val specialParams = SpecialParamsLiveDataFactory()

    private val receiver = object : RongIMClient.OnReceiveMessageWrapperListener() {
        override fun onReceived(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean {
            if (message.conversationType == Conversation.ConversationType.GROUP && message.targetId == "$familyId") {
                messageList.value = arrayListOf(MessageConverter.toParseMessage(message))
            }
            return false
        }
    }

    init {
        RongIMClient.addOnReceiveMessageListener(receiver)
    }

    fun init(familyId: Long) {
        this.familyId = familyId
        val me = AccountSession.getUserId()
        chatUser.apply {
            userId = me
            imUserId = "$me"
            nickname = AccountSession.currentNickname()
        }
    }

    fun groupId() = familyId

    /** The newest messages. */
    fun loadMessages() = load(-1)

    /** The messages before the oldest shown. */
    fun refreshMessages() = load(oldestMessageId)

    private fun load(before: Int) {
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, "$familyId", before, PAGE_SIZE,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(t: List<Message>?) {
                    val list = t.orEmpty().reversed().map { MessageConverter.toParseMessage(it) }
                    list.firstOrNull()?.let { oldestMessageId = it.message.messageId }
                    isFirstPage = before < 0
                    history.value = list
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    history.value = emptyList()
                }
            })
    }

    fun sendText(text: String) {
        val message = ImManager.buildMessage("$familyId", Conversation.ConversationType.GROUP, "Text", text, TotalUserInfo(chatUser.copy())).apply {
            senderUserId = "${chatUser.userId}"
            sentTime = System.currentTimeMillis()
        }
        val parsed = ChatParseMessage(message, "Text", text, TotalUserInfo(chatUser.copy()), sendStatus = 1)
        messageList.value = arrayListOf(parsed)
        ImManager.sendMessage(message) { code, sent ->
            if (code == 2) parsed.message = sent
            if (code != 1) {
                parsed.sendStatus = code
                messageLiveData.value = parsed
            }
        }
    }

    /** Sends [meme], which the API server charges coins for; it shows once the chat service has it. */
    fun sendMeme(meme: SingleInternetMeme) {
        val message = ChatParseMessage(ImManager.buildMessage("$familyId", Conversation.ConversationType.GROUP, "Expression_Image", meme, TotalUserInfo(chatUser.copy())), "Expression_Image", meme)
        viewModelScope.launch { requestVm({ sendMemeMessageCoroutine(message, this@GroupConversationViewModel, meme.url) }, { error.value = it }) }
    }

    /** What a message the API server let the user send ([sendMsgBean]) is for: a group message is no chat-up and has no tip for its receivers. */
    fun senderInfo(sendMsgBean: SendMsgBean) = ChatBusiness()

    /** A message the chat service did not send (from [source]): shown as failed. */
    fun saveMessage(message: ChatParseMessage, source: String) {
        messageLiveData.postValue(message.apply { sendStatus = -1 })
    }

    /** Takes back one of the user's sent messages, at the API server, which takes it off the chat service. */
    fun recallMessage(message: ChatParseMessage) {
        val m = message.message
        viewModelScope.launch {
            requestVm({
                recallMessageCoroutine(this@GroupConversationViewModel, m.targetId, "${m.messageId}", m.sentTime, m.messageId.toLong(), familyId)
                recalled.value = message
            }, { error.value = it })
        }
    }

    /** Reads the user's info in the family anew; [onDetail] runs once it is in [chatUser]. */
    fun refreshUserInfo(onDetail: (() -> Unit)? = null) {
        viewModelScope.launch { requestVm({ refreshUserInfoCoroutine(this@GroupConversationViewModel, familyId, onDetail) }, ::refreshUserInfoErrorHandler) }
    }

    override fun onCleared() {
        RongIMClient.removeOnReceiveMessageListener(receiver)
        super.onCleared()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
