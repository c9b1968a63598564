package com.jalvitra.shimi.comn.bean.forms

/** A report on a user: the type's code and the reporter's reason. */
data class ReportForm(var targetUserId: Long = 0, var reportType: String = "", var reason: String = "")
