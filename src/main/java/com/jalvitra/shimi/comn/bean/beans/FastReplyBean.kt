package com.jalvitra.shimi.comn.bean.beans

/** Quick replies: the user's own (at most [replyNumLimit]) or the hot ones. */
data class FastReplyBean(var list: List<QuickReplyBean> = emptyList(), var replyNumLimit: Int = 0)

data class QuickReplyBean(var id: Long = 0, var content: String = "")
