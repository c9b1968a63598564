/*
 * Each method forwards to one comn.ext helper or to EventTracker. The three dp conversions ignore
 * their first argument and use dp2px(dp) alone. log, logInfo and showMessage all do the same
 * thing, logging the message against that argument.
 */
package com.jalvitra.shimi.comn.request

import android.app.Activity
import androidx.fragment.app.DialogFragment
import com.jalvitra.shimi.comn.ext.EventTracker
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.ext.log
import com.jalvitra.shimi.comn.ext.showDialog

/** Helpers of comn.ext called with their receiver (any object, a context) as first argument. */
object DimenUtils {

    fun dp2px(any: Any, dp: Int): Int = dp2px(dp)

    fun dp(any: Any, dp: Int): Int = dp2px(dp)

    fun dpToPx(any: Any, dp: Int): Int = dp2px(dp)

    fun showDialog(dialog: DialogFragment, activity: Activity?, tag: String) = dialog.showDialog(activity, tag)

    fun log(any: Any, msg: String) = any.log(msg)

    fun logInfo(any: Any, msg: String) = any.log(msg)

    fun showMessage(any: Any, msg: String) = any.log(msg)

    /**
     * This is Kotlin's take: a count beyond the list's size gives the whole list, and a negative
     * count throws IllegalArgumentException.
     */
    fun <T> takeFirst(list: List<T>, count: Int): List<T> = list.take(count)

    fun trackEvent(name: String) = EventTracker.onEvent(name)

    fun trackEventValue(name: String, value: String) = EventTracker.onEvent(name, value)

    /**
     * The duration is sent as a string. For example, start 1000 and end 3500 send "2500".
     */
    fun trackDuration(name: String, start: Long, end: Long) = EventTracker.onEvent(name, "${end - start}")

    fun reportDuration(name: String, start: Long, end: Long) = trackDuration(name, start, end)
}
