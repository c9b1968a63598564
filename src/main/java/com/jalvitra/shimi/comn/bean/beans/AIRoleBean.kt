package com.jalvitra.shimi.comn.bean.beans

/** An AI character of the AI hall. */
data class AIRoleBean(var aiId: Long = 0, var nickname: String = "", var intro: String = "")
