package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.beans.PrivateChatInfo
import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import com.jalvitra.shimi.comn.bean.message.ChatParseMessage
import com.jalvitra.shimi.comn.bean.message.ChatVoiceBean
import com.jalvitra.shimi.comn.bean.message.TotalUserInfo
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.request.MessageConverter
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.AccountSession
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * One private chat over the chat service: its messages a page at a time, sending a text or a
 * voice (its recording is uploaded first), resending a failed message, and the messages the other
 * user sends while the chat is open.
 */
class PrivateConversationViewModel : BaseViewModel() {
    private val service by lazy(RemoteServiceProvider)
    private val recordings = HashMap<String, File>()
    private var oldestMessageId = -1

    var targetUserId = 0L
        private set
    /** The other user's id at the chat service. */
    var imUserId = ""
        private set
    private var friend = ChatUser()

    val isFemale: Boolean
        get() = AccountSession.gender == "Female"

    /** Messages to add at the end of the list; an empty list only scrolls to the end. */
    val messages = MutableLiveData<ArrayList<ChatParseMessage>>()
    /** A page of older messages (page 1: the newest), oldest first. */
    val history = MutableLiveData<List<ChatParseMessage>>()
    var page = 1
        private set
    /** A shown message whose state changed. */
    val messageLiveData = ChatMessageLiveDataFactory()
    /** A message the other user sent while the chat is open. */
    val incoming = MutableLiveData<ChatParseMessage>()
    val chatInfo = MutableLiveData<PrivateChatInfo>()
    val callPriceDialog = BooleanFlagLiveDataFactory()
    val error = MutableLiveData<Throwable>()
    /** Runs with a voice message and the address its recording was uploaded to. */
    var onVoiceUploaded: (ChatParseMessage, String) -> Unit = { _, _ -> }

    private val receiver = object : RongIMClient.OnReceiveMessageWrapperListener() {
        override fun onReceived(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean {
            if (message.conversationType == Conversation.ConversationType.PRIVATE && message.targetId == imUserId) {
                incoming.value = MessageConverter.toParseMessage(message)
            }
            return false
        }
    }

    init {
        RongIMClient.addOnReceiveMessageListener(receiver)
    }

    fun init(userId: Long, imUserId: String, nickname: String, headPic: String) {
        targetUserId = userId
        this.imUserId = imUserId
        friend = ChatUser(userId, imUserId, nickname, headPic)
    }

    fun loadChatInfo() {
        viewModelScope.launch {
            requestVm({ chatInfo.value = service.getPrivateChatInfo(UserIdForm(targetUserId)).unwrapRoot() }, { error.value = it })
        }
    }

    /** Loads [page] of the messages: 1 the newest, each next one the older ones before it. */
    fun loadMessages(page: Int) {
        val before = if (page <= 1) -1 else oldestMessageId
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, imUserId, before, PAGE_SIZE,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(t: List<Message>?) {
                    val list = t.orEmpty().reversed().map { MessageConverter.toParseMessage(it) }
                    list.firstOrNull()?.let { oldestMessageId = it.message.messageId }
                    this@PrivateConversationViewModel.page = page
                    history.value = list
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    history.value = emptyList()
                }
            })
    }

    fun sendText(text: String) = send(newMessage("Text", text))

    fun sendVoice(file: File, duration: Int) {
        val message = newMessage("Voice", ChatVoiceBean(duration, query = true))
        recordings[message.mUUID] = file
        messages.value = arrayListOf(message)
        upload(message)
    }

    /** Sends a failed message again; a voice whose upload failed is uploaded first. */
    fun resendMessage(message: ChatParseMessage) {
        if ((message.content as? ChatVoiceBean)?.remoteUrl?.isEmpty() == true) upload(message) else sendMessage(message)
    }

    fun showCallPrice() {
        callPriceDialog.value = true
    }

    private fun newMessage(type: String, content: Any): ChatParseMessage {
        val me = AccountSession.getUserId()
        val users = TotalUserInfo(ChatUser(me, "$me", AccountSession.currentNickname()), friend)
        val message = ImManager.buildMessage(imUserId, Conversation.ConversationType.PRIVATE, type, content, users).apply {
            senderUserId = "$me"
            sentTime = System.currentTimeMillis()
        }
        return ChatParseMessage(message, type, content, users, sendStatus = 1)
    }

    private fun send(message: ChatParseMessage) {
        messages.value = arrayListOf(message)
        sendMessage(message)
    }

    private fun sendMessage(message: ChatParseMessage) {
        setStatus(message, 1)
        ImManager.sendMessage(message.message) { code, sent ->
            if (code == 2) message.message = sent
            if (code != 1) setStatus(message, code)
        }
    }

    private fun upload(message: ChatParseMessage) {
        val file = recordings[message.mUUID] ?: return
        setStatus(message, 1)
        viewModelScope.launch {
            requestVm({
                val part = MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("audio/aac"), file))
                onVoiceUploaded(message, service.uploadVoice(part).unwrapRoot())
                sendMessage(message)
            }, {
                setStatus(message, -1)
                error.value = it
            })
        }
    }

    private fun setStatus(message: ChatParseMessage, status: Int) {
        message.sendStatus = status
        messageLiveData.value = message
    }

    override fun onCleared() {
        RongIMClient.removeOnReceiveMessageListener(receiver)
        super.onCleared()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
