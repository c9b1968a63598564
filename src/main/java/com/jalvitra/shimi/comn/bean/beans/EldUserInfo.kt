package com.jalvitra.shimi.comn.bean.beans

/**
 * A user card of the home lists. onlineStatus is "Online" or "Offline" (empty when hidden),
 * userType "AIRobot" for an AI character; chatUp is true once this user was greeted; playHelloClick then
 * plays the greeting's animation.
 */
data class EldUserInfo(
    var userId: Long = 0,
    var nickname: String = "",
    var nickColor: String = "",
    var headPic: String = "",
    var videoPic: String = "",
    var age: Int = 0,
    var area: String = "",
    var marriageStatusText: String = "",
    var onlineStatus: String = "",
    var onlineStatusText: String = "",
    var headRealPeople: Boolean = false,
    var vip: Boolean = false,
    var freeTime: Boolean = false,
    var userType: String = "",
    var chatUp: Boolean = false,
    var playHelloClick: Boolean = false
)
