package com.jalvitra.shimi.comn.utils

import android.util.Log
import com.jalvitra.shimi.comn.init.CommonInit
import java.util.logging.Logger

/**
 * Debug logging: [log] and [debug] write to logcat only in a debug build (CommonInit.isDebugMode).
 */
class DebugLogger {

    fun log(tag: String, msg: String) {
        if (CommonInit.instance.isDebugMode) Log.d(tag, msg)
    }

    companion object {
        val instance = DebugLogger()

        fun debug(msg: String) = instance.log("DebugLogger", msg)

        fun getLogger(name: String): Logger = Logger.getLogger(name)
    }
}
