package com.jalvitra.shimi.comn.ext

import com.jalvitra.shimi.comn.utils.DebugLogger

/** Debug log lines tagged with the caller's class name. */
fun Any.log(msg: String) = DebugLogger.instance.log(javaClass.simpleName, msg)

fun Any.logInfo(msg: String) = log(msg)

fun Any.logD(msg: String) = log(msg)

/**
 * The app's analytics: no analytics service is reachable here, so each event goes to the debug
 * log under "Event".
 */
object EventTracker {
    fun onEvent(name: String, value: String = "") = DebugLogger.instance.log("Event", "$name $value")

    fun trackEvent(name: String, params: Map<String, Any?> = emptyMap()) = DebugLogger.instance.log("Event", "$name $params")
}

fun trackEvent(name: String, value: String) = EventTracker.onEvent(name, value)

fun trackSwitchEvent(name: String, on: Boolean) = EventTracker.onEvent(name, if (on) "On" else "Off")

fun reportEvent(name: String, value: String) = EventTracker.onEvent(name, value)

fun reportClick(name: String) = EventTracker.onEvent(name)
