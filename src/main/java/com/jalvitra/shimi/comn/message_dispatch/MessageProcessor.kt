/*
 * Listeners are kept in lists under their owner, in a WeakHashMap, so an owner that is
 * garbage-collected drops its entry even if unregister is never called. register appends to the
 * owner's list, and unregister drops the whole list. dispatch copies every listener under the lock
 * and then calls each one outside it. It routes by the listener's interface and the data's class.
 */
package com.jalvitra.shimi.comn.message_dispatch

import com.jalvitra.shimi.comn.bean.TplBean
import com.jalvitra.shimi.comn.bean.beans.ChatUpStatusClosedBean
import com.jalvitra.shimi.comn.bean.beans.SystemChatUpInfo
import com.jalvitra.shimi.comn.bean.beans.UserAuthEventBean
import com.jalvitra.shimi.comn.bean.beans.UserIdListBean
import java.util.WeakHashMap

/** 消息分发: 页面和 ViewModel 在这里登记监听, 销毁时注销; 每条消息交给能接它这一类的监听 */
object MessageProcessor {
    val instance: MessageProcessor
        get() = this

    /**
     * Every method here synchronizes on this map before it reads or changes it.
     */
    private val listeners = WeakHashMap<Any, MutableList<Any>>()

    interface UserIdListListener {
        fun onReceive(data: UserIdListBean)
    }

    interface ChatUpStatusClosedListener {
        fun onChatUpStatusClosed(data: ChatUpStatusClosedBean)
    }

    /** 系统搭讪: the server matched the user for the auto chat-up. */
    interface SystemChatUpListener {
        fun onSystemChatUp(data: SystemChatUpInfo)
    }

    /** 关注提示: a tip to send to the user data.friendId. */
    interface AttentionSimulateListener {
        fun onAttentionSimulate(data: TplBean)
    }

    enum class TextMessageType { PUBLIC_MESSAGE }

    fun register(owner: Any, listener: Any) {
        // The same listener registered twice under one owner is stored twice, so it is called
        // twice for each matching message.
        synchronized(listeners) { listeners.getOrPut(owner) { mutableListOf() }.add(listener) }
    }

    fun unregister(owner: Any) {
        synchronized(listeners) { listeners.remove(owner) }
    }

    /** 用户认证状态变化 */
    interface UserAuthEventListener {
        fun onUserAuth(data: UserAuthEventBean)
    }

    /** Hands [data] of the kind [type] to every listener of that kind. */
    fun dispatch(data: Any, type: String) {
        // Flattening into a new list under the lock lets a listener register or unregister from
        // inside a callback without changing the map while it is walked.
        val all = synchronized(listeners) { listeners.values.flatten() }
        all.forEach {
            // These checks do not return early, so a listener that implements several interfaces
            // gets every call whose bean class matches data. For example, data of class
            // UserAuthEventBean reaches only onUserAuth.
            if (it is ChatUpStatusClosedListener && data is ChatUpStatusClosedBean) it.onChatUpStatusClosed(data)
            if (it is UserAuthEventListener && data is UserAuthEventBean) it.onUserAuth(data)
            if (it is UserIdListListener && data is UserIdListBean) it.onReceive(data)
            if (it is SystemChatUpListener && data is SystemChatUpInfo) it.onSystemChatUp(data)
            if (it is AttentionSimulateListener && data is TplBean) it.onAttentionSimulate(data)
        }
    }

    /**
     * Messages are dispatched one by one, in list order.
     */
    fun dispatchTextMessages(messages: List<Any>, type: TextMessageType) = messages.forEach { dispatch(it, type.name) }
}
