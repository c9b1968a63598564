package com.jalvitra.shimi.comn.message_dispatch

import com.jalvitra.shimi.comn.utils.DebugLogger
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.logging.Logger

/**
 * Runs [task] on a thread of its own over the items [post]ed to it. Each run returns when to run
 * again: after that many 100 ms steps, on the next [post] (-1), or on [resume] (-2, an animation
 * is playing).
 */
class MessageLoop(private val task: (MessageLoopContext) -> Long) {
    private val queue = ConcurrentLinkedQueue<Any>()
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private val context = object : MessageLoopContext {
        override val pendingCount get() = queue.size
        override val data: Any? get() = queue.poll()
        override fun pollMessages(limit: Int) = generateSequence { queue.poll() }.take(limit).toList().ifEmpty { null }
    }
    @Volatile
    private var waiting = true

    fun post(item: Any) {
        queue.add(item)
        if (waiting) resume()
    }

    @Synchronized
    fun resume() {
        waiting = false
        executor.execute(::run)
    }

    fun stop() = executor.shutdownNow()

    private fun run() {
        val next = task(context)
        if (next < 0) {
            waiting = true
            if (next == -1L && queue.isNotEmpty()) resume()
        } else executor.schedule(::run, next * 100, TimeUnit.MILLISECONDS)
    }

    companion object {
        private val logger = DebugLogger.getLogger("MessageLoop")

        fun logger(): Logger = logger
    }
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
