package com.jalvitra.shimi.comn.manager

/** The app's websocket. This app's code opens none, so there is nothing to close. */
object SocketManager {
    val instance: SocketManager
        get() = this

    fun disconnect() {}
}
