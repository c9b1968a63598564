// Stand-in for Rong Cloud IM's client library (not served), working against ImServer.
package io.rong.imlib

import android.os.Handler
import android.os.Looper
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * Stand-in for Rong Cloud IM's client (io.rong.imlib, not served): the members the app calls,
 * under their real names, working against [ImServer] in this process. Every callback and every
 * received message comes on the main thread.
 */
class RongIMClient private constructor() {
    var currentConnectionStatus = ConnectionStatus.UNCONNECTED
        private set
    private var userId: String? = null

    fun disconnect() = close(ConnectionStatus.UNCONNECTED)

    fun logout() = close(ConnectionStatus.SIGN_OUT)

    /**
     * pushContent and pushData are dropped here, whereas Rong Cloud uses them as the push
     * notification's text and payload when the receiver is offline.
     */
    fun sendMessage(message: Message, pushContent: String?, pushData: String?, callback: IRongCallback.ISendMessageCallback?) {
        callback?.onAttached(message)
        val user = userId
        if (user == null) {
            post { callback?.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID) }
            return
        }
        val sent = ImServer.send(user, message)
        post { callback?.onSuccess(sent) }
    }

    fun getConversationList(callback: ResultCallback<List<Conversation>>) = call(callback) { ImServer.conversations(it) }

    fun getHistoryMessages(type: Conversation.ConversationType, targetId: String, oldestMessageId: Int, count: Int, callback: ResultCallback<List<Message>>) =
        call(callback) { ImServer.history(it, type, targetId, oldestMessageId, count) }

    fun clearMessagesUnreadStatus(type: Conversation.ConversationType, targetId: String, callback: ResultCallback<Boolean>?) =
        call(callback) { ImServer.clearUnread(it, type, targetId); true }

    fun setConversationToTop(type: Conversation.ConversationType, targetId: String, isTop: Boolean, callback: ResultCallback<Boolean>?) =
        call(callback) { ImServer.setTop(it, type, targetId, isTop); true }

    fun removeConversation(type: Conversation.ConversationType, targetId: String, callback: ResultCallback<Boolean>?) =
        call(callback) { ImServer.remove(it, type, targetId); true }

    fun deleteMessages(messageIds: IntArray, callback: ResultCallback<Boolean>?) = call(callback) { ImServer.delete(it, messageIds); true }

    private fun <T> call(callback: ResultCallback<T>?, work: (String) -> T) {
        val user = userId
        if (user == null) {
            post { callback?.onError(ErrorCode.RC_NET_CHANNEL_INVALID) }
            return
        }
        val result = work(user)
        post { callback?.onSuccess(result) }
    }

    private fun close(status: ConnectionStatus) {
        userId?.let { ImServer.disconnect(it) }
        userId = null
        currentConnectionStatus = status
    }

    abstract class ResultCallback<T> {
        abstract fun onSuccess(t: T?)
        abstract fun onError(e: ErrorCode?)
    }

    abstract class ConnectCallback {
        abstract fun onSuccess(userId: String?)
        abstract fun onError(errorCode: ConnectionErrorCode?)
    }

    abstract class OnReceiveMessageWrapperListener {
        abstract fun onReceived(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean
    }

    interface ConnectionStatusListener {
        enum class ConnectionStatus { CONNECTED, CONNECTING, UNCONNECTED, SIGN_OUT }
    }

    enum class ErrorCode { RC_NET_CHANNEL_INVALID }

    enum class ConnectionErrorCode { RC_CONN_TOKEN_INCORRECT }

    companion object {
        private val client = RongIMClient()
        private val receivers = ArrayList<OnReceiveMessageWrapperListener>()

        @JvmStatic
        fun getInstance() = client

        @JvmStatic
        fun addOnReceiveMessageListener(listener: OnReceiveMessageWrapperListener) {
            receivers.add(listener)
        }

        @JvmStatic
        fun removeOnReceiveMessageListener(listener: OnReceiveMessageWrapperListener) {
            receivers.remove(listener)
        }

        /** Connects as the user that [token] belongs to; a token nobody holds is refused. */
        @JvmStatic
        fun connect(token: String, callback: ConnectCallback?): RongIMClient {
            client.close(ConnectionStatus.UNCONNECTED)
            // Each received message is handed on with left 0, no package and not offline, whatever
            // ImServer holds, whereas the real SDK reports how many messages of the batch are
            // still to come and whether the message arrived while offline.
            val user = ImServer.connect(token) { message -> post { receivers.toList().forEach { it.onReceived(message, 0, false, false) } } }
            if (user == null) {
                post { callback?.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) }
            } else {
                client.userId = user
                client.currentConnectionStatus = ConnectionStatus.CONNECTED
                post { callback?.onSuccess(user) }
            }
            return client
        }

        private fun post(action: () -> Unit) {
            Handler(Looper.getMainLooper()).post(action)
        }
    }
}

/** Stand-in for Rong Cloud IM's IRongCallback: the send callback. */
interface IRongCallback {
    interface ISendMessageCallback {
        fun onAttached(message: Message)
        fun onSuccess(message: Message)
        fun onError(message: Message, errorCode: RongIMClient.ErrorCode)
    }
}
