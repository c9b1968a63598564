package com.jalvitra.shimi.comn.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View

/** The status bar's height in px, 0 when the system gives none. */
fun getStatusBarHeight(context: Context): Int = getStatusBarHeight(context.resources)

internal fun getStatusBarHeight(res: Resources): Int {
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}

object StatusBarHelper {

    fun getStatusBarHeight(context: Context): Int = getStatusBarHeight(context.resources)

    /** Dark status bar icons and text on a light bar when [dark], light ones otherwise. */
    fun setStatusBarTextDark(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    fun setStatusBarLightMode(activity: Activity, dark: Boolean) = setStatusBarTextDark(activity, dark)

    /** Lays the screen out under a transparent status bar. */
    fun transparentStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
