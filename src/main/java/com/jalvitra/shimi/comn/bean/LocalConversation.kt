package com.jalvitra.shimi.comn.bean

import io.rong.imlib.model.Conversation

/** A conversation of the list, with the other user as its messages show them. */
data class LocalConversation(val conversation: Conversation, var showUserInfo: ChatUser? = null) {
    val targetId: String
        get() = conversation.targetId
}
