package com.jalvitra.shimi.comn.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.inputmethod.InputMethodManager

object ScreenUtils {

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun screenWidth(): Int = getScreenWidth()

    fun screenWidthFloat(): Float = getScreenWidth().toFloat()

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** The height the app's window can use: the screen less the system bars. */
    fun getAppHeight(): Int = getScreenHeight() - getStatusBarHeight(Resources.getSystem())

    fun hideSoftKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
