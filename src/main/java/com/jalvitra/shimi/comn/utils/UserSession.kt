package com.jalvitra.shimi.comn.utils

/** The account session under the name the request signer uses. */
typealias UserSession = AccountSession
