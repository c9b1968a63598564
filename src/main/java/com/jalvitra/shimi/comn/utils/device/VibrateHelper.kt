/*
 * Vibrates once for a given time, using the one-shot effect from API 26 and the older millis call
 * below that.
 */
package com.jalvitra.shimi.comn.utils.device

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** 震动 */
object VibrateHelper {
    fun vibrate(millis: Long, vibrator: Vibrator) {
        if (Build.VERSION.SDK_INT >= 26) vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        else @Suppress("DEPRECATION") vibrator.vibrate(millis)
    }
}
