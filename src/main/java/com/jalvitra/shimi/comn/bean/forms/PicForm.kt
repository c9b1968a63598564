package com.jalvitra.shimi.comn.bean.forms

/** A photo to keep: a new one when [logId] is 0, else in place of that one. */
data class PicForm(var logId: Long = 0, var picUrl: String = "")
