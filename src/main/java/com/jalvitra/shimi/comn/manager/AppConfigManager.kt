package com.jalvitra.shimi.comn.manager

import com.jalvitra.shimi.comn.utils.CacheHelper

/** 应用配置 */
object AppConfigManager {
    val instance: AppConfigManager
        get() = this

    /** The configuration the server gave, as JSON ("" before it came). */
    var config: String
        get() = CacheHelper.getString("AppConfig", "")
        set(value) = CacheHelper.put("AppConfig", value)

    var defaultHeader = ""

    /** The token the server hands a device before any login ("TempToken"). */
    fun tempToken() = CacheHelper.getString("TempToken", "")
}
