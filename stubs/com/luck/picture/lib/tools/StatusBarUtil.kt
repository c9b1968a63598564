// Stand-in for PictureSelector's tools.StatusBarUtil, which no served PictureSelector version has:
// the status bar height from the system's status_bar_height dimension.
package com.luck.picture.lib.tools

import android.content.Context

object StatusBarUtil {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
