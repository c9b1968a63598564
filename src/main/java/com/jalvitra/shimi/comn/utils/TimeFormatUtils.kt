/*
 * Turns a count of seconds into an hours, minutes and seconds clock string.
 */
package com.jalvitra.shimi.comn.utils

object TimeFormatUtils {
    /** "HH:mm:ss", e.g. 3725 -> "01:02:05". */
    fun formatSeconds(seconds: Long): String = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
}
