/*
 * Implements an SDK callback whose get() returns the device's Android ID from DeviceIdUtil,
 * logging it at debug level first.
 */
package com.jalvitra.shimi.app

import com.bytedance.ads.convert.d.a
import com.jalvitra.shimi.comn.utils.DebugLogger
import com.jalvitra.shimi.comn.utils.device.DeviceIdUtil

/** 设备 ID 回调 */
class DeviceIdCallback : a {
    override fun get(): String {
        val androidId = DeviceIdUtil.getAndroidId()
        DebugLogger.debug("customAndroidIDCallback $androidId")
        return androidId
    }
}
