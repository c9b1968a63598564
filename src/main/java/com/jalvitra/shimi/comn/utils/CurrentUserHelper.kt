package com.jalvitra.shimi.comn.utils

import com.jalvitra.shimi.comn.bean.ChatUser

/** 当前用户 */
object CurrentUserHelper {
    /** The signed-in user as chat messages carry it. */
    fun getChatUser() = AccountSession.getUserId().let { ChatUser(it, "$it", AccountSession.currentNickname()) }
}
