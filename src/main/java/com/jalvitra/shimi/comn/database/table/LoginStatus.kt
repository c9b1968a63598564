package com.jalvitra.shimi.comn.database.table

/** A row of login_status: whether the account [userId] is logged in on this device. */
data class LoginStatus(val userId: Long, val login: Boolean)
