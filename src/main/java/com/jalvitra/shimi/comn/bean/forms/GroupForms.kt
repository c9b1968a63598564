package com.jalvitra.shimi.comn.bean.forms

/** A group message to take back: its conversation, ids and time, in family [groupId]. */
data class GroupRecallMessageForm(
    var conversationId: String = "",
    var messageUid: String = "",
    var sendTime: Long = 0,
    var messageId: Long = 0,
    var groupId: Long = 0
)
