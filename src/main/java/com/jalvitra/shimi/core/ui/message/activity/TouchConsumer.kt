/*
 * Ignores the view and the event and reports true, marking each event as handled. One shared
 * instance holds no state.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.MotionEvent
import android.view.View

// Consumes every touch event.
internal class TouchConsumer private constructor() : (View, MotionEvent) -> Boolean {
    override fun invoke(v: View, event: MotionEvent): Boolean {
        return true
    }

    companion object {
        val instance: TouchConsumer = TouchConsumer()
    }
}
