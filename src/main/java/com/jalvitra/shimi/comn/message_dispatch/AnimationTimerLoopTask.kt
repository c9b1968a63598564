/*
 * Runs one step of the animation loop. With nothing pending it dispatches a CLEAR_ANIMATION event
 * and returns -1. Otherwise it dispatches the current EventMessageModel payload under its event
 * type and returns -2 for ANIMATION; it returns 5 for any other type or when the payload is null.
 */
package com.jalvitra.shimi.comn.message_dispatch

import com.jalvitra.shimi.comn.basic.VoidResult

object AnimationTimerLoopTask : (MessageLoopContext) -> Long {
    override fun invoke(loopContext: MessageLoopContext): Long {
        if (loopContext.pendingCount == 0) {
            MessageProcessor.instance.dispatch(VoidResult(), EventMessageType.CLEAR_ANIMATION.name)
            return -1L
        }

        MessageLoop.logger().info("动画计时器循环中Thread:${Thread.currentThread().name}")
        val data = loopContext.data as EventMessageModel
        val type = EventMessageType.valueOf(data.eventType) ?: return 5L
        val payload = data.payload ?: return 5L
        if (EventMessageType.ANIMATION == type) {
            MessageProcessor.instance.dispatch(payload, type.name)
            return -2L
        } else {
            MessageProcessor.instance.dispatch(payload, type.name)
        }
        return 5L
    }
}
