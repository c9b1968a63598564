/*
 * Gives the device's Android settings id, or an empty string when settings hold none, and the
 * extra id that CommonInit holds.
 */
package com.jalvitra.shimi.comn.utils.device

import android.annotation.SuppressLint
import android.provider.Settings
import com.jalvitra.shimi.comn.init.CommonInit

/** 设备标识 */
object DeviceIdUtil {
    /**
     * Returns the object itself, for callers that reach it as an instance.
     */
    val instance: DeviceIdUtil
        get() = this

    /**
     * Read anew from system settings on every access.
     */
    val deviceId: String
        get() = getAndroidId()

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String =
        Settings.Secure.getString(CommonInit.instance.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The anti-fraud (ShuMei) device id, once it is known. */
    fun getExtraId() = CommonInit.instance.getSmid()
}
