package com.jalvitra.shimi.comn.bean.message

import com.jalvitra.shimi.comn.bean.ChatUser

/** The users a chat message carries: its sender, and the one it goes to when that is a user. */
data class TotalUserInfo(var user: ChatUser? = null, var friendUser: ChatUser? = null)
