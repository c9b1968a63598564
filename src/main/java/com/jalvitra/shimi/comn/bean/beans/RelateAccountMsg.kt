package com.jalvitra.shimi.comn.bean.beans

/** The other accounts of the same phone number, with their unread messages. */
data class RelateAccountMsg(var accounts: List<RelateAccount> = emptyList())

data class RelateAccount(var userId: Long = 0, var nickname: String = "", var unreadCount: Int = 0)
