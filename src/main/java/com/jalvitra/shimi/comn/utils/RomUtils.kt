package com.jalvitra.shimi.comn.utils

import android.os.Build

object RomUtils {
    /** An OPPO or OnePlus device, whose ColorOS has its own floating window settings. */
    fun isColorOs() = Build.MANUFACTURER.lowercase().let { it == "oppo" || it == "oneplus" }
}
