package com.jalvitra.shimi.comn.database.table

/** 登录后服务端返回的会话 */
data class Session(
    var userId: Long = 0,
    var token: String = "",
    var regComplete: Boolean = false,
    var agreeUp: Boolean = false,
    var defaultTabIndex: Int = 0,
    var gender: String = "",
    var nickname: String = "",
    /** "True" when registration asks for an invite code */
    var needInviteCode: String = "",
    var inviteCode: String = "",
    /** true when the user still has to choose a gender on registration */
    var confirmSex: Boolean = false
)
