package com.jalvitra.shimi.comn.manager

import android.content.Context
import com.jalvitra.shimi.comn.bean.TplBean
import com.jalvitra.shimi.comn.bean.events.RongConnectEvent
import com.jalvitra.shimi.comn.bean.message.ChatBusiness
import com.jalvitra.shimi.comn.bean.message.ChatExtra
import com.jalvitra.shimi.comn.bean.message.TotalUserInfo
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.DebugLogger
import com.jalvitra.shimi.comn.utils.JsonParser
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import org.greenrobot.eventbus.EventBus

/**
 * Joins the app to the chat service (RongIMClient). A message is a TextMessage: its text is the
 * content ("Text") or the content as JSON, and its extra a [ChatExtra] (the app's type and users).
 */
object ImManager {
    val instance: ImManager
        get() = this

    lateinit var context: Context
        private set

    private val logger = DebugLogger.getLogger("ImManager")
    private val whenConnected = ArrayList<() -> Unit>()

    fun initialize(context: Context, onReady: () -> Unit) {
        if (!::context.isInitialized) {
            RongIMClient.addOnReceiveMessageListener(object : RongIMClient.OnReceiveMessageWrapperListener() {
                override fun onReceived(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean {
                    AppStateManager.getMessageViewModel().syncConversations()
                    return false
                }
            })
        }
        this.context = context.applicationContext
        if (AccountSession.isLoggedIn()) connect()
        onReady()
    }

    private fun isConnected() =
        RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED

    /** Connects as the signed-in user (the session's token); [force] connects again when already connected. */
    fun connect(force: Boolean = false) {
        if (isConnected() && !force) return
        RongIMClient.connect(AccountSession.getToken(), object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String?) {
                logger.info("融云连接成功 $userId")
                EventBus.getDefault().post(RongConnectEvent())
                AppStateManager.getMessageViewModel().loadConversations()
                val actions = whenConnected.toList()
                whenConnected.clear()
                actions.forEach { it() }
            }

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
                logger.info("融云连接失败 $errorCode")
            }
        })
    }

    fun disconnect() = RongIMClient.getInstance().disconnect()

    fun logout(callback: () -> Unit) {
        RongIMClient.getInstance().logout()
        callback()
    }

    /** Runs [action] now when connected, else once the next connection succeeds. */
    fun runWhenConnected(action: () -> Unit) {
        if (isConnected()) action() else whenConnected.add(action)
    }

    fun buildMessage(targetId: String, conversationType: Conversation.ConversationType, type: String, content: Any, userInfo: TotalUserInfo, bus: ChatBusiness? = null): Message {
        val text = TextMessage.obtain(content as? String ?: JsonParser.toJson(content))
        text.extra = JsonParser.toJson(ChatExtra(type, userInfo, bus))
        return Message.obtain(targetId, conversationType, text)
    }

    /** The [ChatExtra] of a message's content built by [buildMessage]; an empty one for any other. */
    fun extraOf(content: MessageContent?): ChatExtra =
        (content as? TextMessage)?.extra?.let { JsonParser.fromJson(it, ChatExtra::class.java) } ?: ChatExtra()

    /** Sends [message]; [listener] hears 1 when it is stored locally, 2 when sent and -1 when it failed. */
    fun sendMessage(message: Message, listener: (Int, Message) -> Unit = { _, _ -> }) {
        RongIMClient.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) = listener(1, message)

            override fun onSuccess(message: Message) {
                listener(2, message)
                AppStateManager.getMessageViewModel().syncConversations()
            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) = listener(-1, message)
        })
    }

    /** Sends [content] of [type] to the user [targetId], [bus] saying what it is for; [receivedStatusListener] as [sendMessage]'s. */
    fun sendMessage(targetId: String, type: String, content: Any, userInfo: TotalUserInfo, bus: ChatBusiness? = null, receivedStatusListener: (Int, Message) -> Unit = { _, _ -> }) =
        sendMessage(buildMessage(targetId, Conversation.ConversationType.PRIVATE, type, content, userInfo, bus), receivedStatusListener)

    /** Sends the tip [tips] (template text; [MessageUtils.preview] shows its text) of [type] from [senderId] to [targetId]. */
    fun sendTipsMessage(
        targetId: String, senderId: String, userInfo: TotalUserInfo, conversationType: Conversation.ConversationType, type: String, tips: TplBean,
        bus: Boolean = false, isSendTempTips: Boolean = false, sentTime: Long = 0L
    ) {
        val message = buildMessage(targetId, conversationType, type, tips, userInfo)
        message.senderUserId = senderId
        if (sentTime > 0) message.sentTime = sentTime
        sendMessage(message)
    }
}
