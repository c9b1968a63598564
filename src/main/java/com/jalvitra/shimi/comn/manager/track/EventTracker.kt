package com.jalvitra.shimi.comn.manager.track

import android.util.Log

/** Analytics events. No analytics service is wired in: they go to the log. */
object EventTracker {
    fun trackEvent(event: String, params: Map<String, Any?> = emptyMap()) {
        Log.i("EventTracker", "$event $params")
    }
}
