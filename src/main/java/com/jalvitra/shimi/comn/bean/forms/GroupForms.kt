package com.jalvitra.shimi.comn.bean.forms

/** A group message to take back: its conversation, ids and time, in family [groupId]. */
data class GroupRecallMessageForm(
    var conversationId: String = "",
    var messageUid: String = "",
    var sendTime: Long = 0,
    var messageId: Long = 0,
    var groupId: Long = 0
)

/** A paid message ([content], from [source]) to family [targetId]. */
data class SendGroupMsgForm(var targetId: Long = 0, var content: String = "", var source: String = "")
