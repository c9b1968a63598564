package com.jalvitra.shimi.comn.bean.forms

/** The posts of a square tab ([typeCode]), or those of one user when [userId] is set. */
data class DynamicListForm(var typeCode: String? = null, var userId: Long? = null)

data class PublishDynamicForm(var content: String = "")
