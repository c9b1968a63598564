/*
 * Runs one step of the chat loop, returning -1 when nothing is pending. Otherwise it hands the
 * result of pollMessages(6) to dispatchTextMessages as public messages and returns 10, which is
 * also the result when the poll gives null.
 */
package com.jalvitra.shimi.comn.message_dispatch

object ChatMessageLoopTask : (MessageLoopContext) -> Long {
    override fun invoke(loopContext: MessageLoopContext): Long {
        if (loopContext.pendingCount == 0) {
            return -1L
        }

        MessageLoop.logger().info("聊天消息循环中Thread:${Thread.currentThread().name}")
        val messages = loopContext.pollMessages(6) ?: return 10L
        MessageProcessor.instance.dispatchTextMessages(messages, MessageProcessor.TextMessageType.PUBLIC_MESSAGE)
        return 10L
    }
}
