package com.jalvitra.shimi.comn.bean

/** A user as chats show them. */
data class ChatUser(
    var userId: Long = 0,
    var imUserId: String = "",
    var nickname: String = "",
    var headPic: String = ""
)
