/*
 * Adapts a Kotlin lambda into a View touch listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.MotionEvent
import android.view.View

/** @suppress */
class ViewTouchWrapper(
        private val function: (v: View?, event: MotionEvent?) -> Boolean
) : View.OnTouchListener {
    
    /**
     * Forwards the view and touch event and returns the lambda's Boolean as the handled result.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = function(view, event)
}
