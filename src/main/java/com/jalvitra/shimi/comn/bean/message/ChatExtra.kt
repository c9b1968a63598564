package com.jalvitra.shimi.comn.bean.message

/** What [com.jalvitra.shimi.comn.manager.ImManager] puts beside a message's content: the app's message type and its users, and what it is for. */
data class ChatExtra(var type: String = "", var userInfo: TotalUserInfo? = null, var bus: ChatBusiness? = null)
