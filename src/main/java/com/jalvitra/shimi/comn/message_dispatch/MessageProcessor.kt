package com.jalvitra.shimi.comn.message_dispatch

import com.jalvitra.shimi.comn.bean.beans.UserAuthEventBean
import com.jalvitra.shimi.comn.bean.beans.UserIdListBean
import java.util.WeakHashMap

/** 消息分发: 页面和 ViewModel 在这里登记监听, 销毁时注销 */
object MessageProcessor {
    val instance: MessageProcessor
        get() = this

    private val listeners = WeakHashMap<Any, MutableList<Any>>()

    interface UserIdListListener {
        fun onReceive(data: UserIdListBean)
    }

    fun register(owner: Any, listener: Any) {
        synchronized(listeners) { listeners.getOrPut(owner) { mutableListOf() }.add(listener) }
    }

    fun unregister(owner: Any) {
        synchronized(listeners) { listeners.remove(owner) }
    }

    /** 用户认证状态变化 */
    interface UserAuthEventListener {
        fun onUserAuth(data: UserAuthEventBean)
    }
}
