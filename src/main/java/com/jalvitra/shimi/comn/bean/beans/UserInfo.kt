package com.jalvitra.shimi.comn.bean.beans

/** A user's levels and looks, as live rooms show them. */
data class UserInfo(
    var userId: Long = 0,
    var nickname: String = "",
    var headPic: String = "",
    var royalLevel: Int = 0,
    var userLevel: Int = 0,
    var royalPic: String = "",
    var royalSmallPic: String = "",
    var nickColor: String = ""
)
