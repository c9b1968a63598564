package com.jalvitra.shimi.comn.bean.beans

/** A change to another user's info: follow state, and the new name or picture when they changed. */
data class UserInfoChangeResult(
    var userId: Long = 0,
    var follow: Boolean = false,
    var nickname: String? = null,
    var headPic: String? = null
)
