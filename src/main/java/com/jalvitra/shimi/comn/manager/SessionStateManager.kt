package com.jalvitra.shimi.comn.manager

import com.jalvitra.shimi.comn.utils.AccountSession

/** The session's login state: the account session under the name the login code uses. */
typealias SessionStateManager = AccountSession
