package com.jalvitra.shimi.comn.bean

/** A user as chats show them. */
data class ChatUser(
    var userId: Long = 0,
    var imUserId: String = "",
    var nickname: String = "",
    var headPic: String = "",
    /** in a family's group chat: the user's profile, role and levels there */
    var sex: String = "",
    var aliasName: String = "",
    var age: Int = 0,
    var city: String = "",
    var familyRole: String = "",
    var familyRolePic: String = "",
    var charmLevel: Int = 0,
    var headFrame: String = "",
    var userLevel: Int = 0
)
