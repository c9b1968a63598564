package com.jalvitra.shimi.comn.bean.beans

/** The answer to entering a live room: the user as the room shows them, or the anchor's programme. */
data class UserEnterRoomRespDto(val user: RoomUser? = null, val anchor: RoomAnchor? = null)

data class RoomUser(
    var userId: Long = 0,
    var nickname: String = "",
    var headPic: String = "",
    var royalLevel: Int = 0,
    var userLevel: Int = 0,
    var lightColor: String = "",
    var nickColor: String = "",
    var badgesPic: List<String> = emptyList(),
    var royalPic: String = ""
)

data class RoomAnchor(var programName: String = "", var anchorLevel: Int = 0)

/** The room's own part of the answer. */
data class UserEnterRoomRespBase(var anchorLevel: Int = 0)
