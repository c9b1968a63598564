// Stand-in for Rong Cloud IM's Message and MessageContent (not served).
package io.rong.imlib.model

/**
 * Stand-in for Rong Cloud IM's Message (not served). [targetId] is the other user (or the group)
 * as seen by the one who holds the message; [messageDirection] says whether that one sent it.
 */
class Message {
    var conversationType = Conversation.ConversationType.PRIVATE
    var targetId: String = ""
    var messageId = 0
    var messageDirection = MessageDirection.SEND
    var senderUserId: String = ""
    var sentTime = 0L
    lateinit var content: MessageContent
    var receivedStatus: ReceivedStatus? = ReceivedStatus()

    enum class MessageDirection { SEND, RECEIVE }

    /** What the receiver did with the message: here, whether a voice was listened to. */
    class ReceivedStatus {
        var isListened = false
            private set

        fun setListened() {
            isListened = true
        }
    }

    companion object {
        @JvmStatic
        fun obtain(targetId: String, type: Conversation.ConversationType, content: MessageContent) = Message().also {
            it.targetId = targetId
            it.conversationType = type
            it.content = content
        }
    }
}

/** Stand-in for Rong Cloud IM's MessageContent: what a message carries. */
abstract class MessageContent
