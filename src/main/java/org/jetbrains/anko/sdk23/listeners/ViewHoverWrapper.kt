/*
 * Adapts a Kotlin lambda into a View hover listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.MotionEvent
import android.view.View

/** @suppress */
class ViewHoverWrapper(
        private val function: (v: View?, event: MotionEvent?) -> Boolean
) : View.OnHoverListener {
    
    /**
     * Forwards the view and hover event and returns the lambda's Boolean.
     */
    override fun onHover(view: View?, event: MotionEvent?): Boolean = function(view, event)
}
