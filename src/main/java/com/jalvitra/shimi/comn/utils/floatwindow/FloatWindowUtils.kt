package com.jalvitra.shimi.comn.utils.floatwindow

import android.content.Context
import android.provider.Settings

object FloatWindowUtils {
    /** Whether the app may draw over other apps. */
    fun hasFloatPermission(context: Context) = Settings.canDrawOverlays(context)
}
