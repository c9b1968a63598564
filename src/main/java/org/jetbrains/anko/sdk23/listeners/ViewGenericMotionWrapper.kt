/*
 * Adapts a Kotlin lambda into a View generic motion listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.MotionEvent
import android.view.View

/** @suppress */
class ViewGenericMotionWrapper(
        private val function: (v: View?, event: MotionEvent?) -> Boolean
) : View.OnGenericMotionListener {
    
    /**
     * Forwards the view and motion event and returns the lambda's Boolean as the handled result.
     */
    override fun onGenericMotion(view: View?, event: MotionEvent?): Boolean = function(view, event)
}
