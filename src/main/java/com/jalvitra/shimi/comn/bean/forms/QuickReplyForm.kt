package com.jalvitra.shimi.comn.bean.forms

/** A quick reply to add ([content]) or to delete ([id]). */
data class QuickReplyForm(var id: Long = 0, var content: String = "")
