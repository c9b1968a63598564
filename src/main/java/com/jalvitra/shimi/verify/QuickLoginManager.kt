package com.jalvitra.shimi.verify

import cn.jiguang.verifysdk.api.JVerificationInterface
import com.jalvitra.shimi.comn.init.CommonInit

/**
 * The one-click login's pre-login: it asks the verification SDK once whether the SIM's number can
 * be had. The login screen opens the auth page only when [getPreLoginCode] is 7000.
 */
object QuickLoginManager {
    /** 0 until the pre-login answers. */
    private var preLoginCode = 0
    private var preLogining = false

    fun preLogin() {
        preLogining = true
        JVerificationInterface.preLogin(CommonInit.instance.getContext(), 5000) { code, _, _ ->
            preLoginCode = code
            preLogining = false
        }
    }

    fun getPreLoginCode() = preLoginCode

    fun isPreLogining() = preLogining

    fun reset() {
        preLoginCode = 0
        preLogining = false
    }
}
