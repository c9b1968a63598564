package com.jalvitra.shimi.comn.message_dispatch

import com.jalvitra.shimi.comn.utils.DebugLogger
import java.util.logging.Logger

/** The message loops' log; the loop tasks write each run to it. */
object MessageLoop {
    private val logger = DebugLogger.getLogger("MessageLoop")

    fun logger(): Logger = logger
}

/** What a loop task sees: how many items wait, the next item, or a batch of them. */
interface MessageLoopContext {
    val pendingCount: Int
    val data: Any?
    fun pollMessages(limit: Int): List<Any>?
}

/** A live-room event for the animation loop. */
class EventMessageModel(val eventType: String, val payload: Any?)

enum class EventMessageType { ANIMATION, CLEAR_ANIMATION }
