package com.jalvitra.shimi.comn.helper

import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.utils.CacheHelper
import java.util.UUID

/** 设备与版本信息 */
object TouchActionHelper {
    val instance: TouchActionHelper
        get() = this

    /** A key made once per install and kept as "UUID". */
    fun deviceKey(): String = CacheHelper.getString("UUID", "").ifEmpty {
        UUID.randomUUID().toString().also { CacheHelper.put("UUID", it) }
    }

    fun appVersion(): String {
        val context = CommonInit.instance.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
