package com.jalvitra.shimi.comn.bean.beans

/** The sender as a live room's chat shows it: name, picture, levels and colours. */
data class RoomUserChatExtra(
    var userId: Long = 0,
    var nickname: String = "",
    var headPic: String = "",
    var anchorLevel: Int = -1,
    var royalLevel: Int = 0,
    var userLevel: Int = 0,
    var lightColor: String = "",
    var nickColor: String = "",
    var badgesPic: List<String> = emptyList(),
    var royalPic: String = "",
    var royalSmallPic: String = ""
)
