package com.jalvitra.shimi.comn.manager

import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.utils.LoginStatusUtils

/** Leaving the account: closing the other screens, and logging out back to the login screen. */
class LogoutManager private constructor() {

    /** Finishes every open activity but the one of [localClassName]. */
    fun finishAllExcept(localClassName: String) {
        CommonInit.instance.getActivities().filter { it.localClassName != localClassName }.forEach { it.finish() }
    }

    /** Clears the account on this device and opens the login screen. */
    fun logout() = LoginStatusUtils.exitToLogin()

    companion object {
        private val manager = LogoutManager()

        fun getInstance() = manager

        fun instance() = manager
    }
}
