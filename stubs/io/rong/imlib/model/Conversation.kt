// Stand-in for Rong Cloud IM's Conversation (not served).
package io.rong.imlib.model

/** Stand-in for Rong Cloud IM's Conversation (not served): one user's view of a chat, as ImServer lists it. */
class Conversation {
    var conversationType = ConversationType.PRIVATE
    var targetId: String = ""
    var isTop = false
    var unreadMessageCount = 0
    var latestMessage: MessageContent? = null
    var latestMessageId = 0
    var senderUserId: String = ""
    var sentTime = 0L

    enum class ConversationType { PRIVATE, GROUP }
}
