/*
 * Adapts a Kotlin lambda into a View drag listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.DragEvent
import android.view.View

/** @suppress */
class ViewDragWrapper(
        private val function: (v: View?, event: DragEvent?) -> Boolean
) : View.OnDragListener {
    
    /**
     * Forwards the view and drag event and returns the lambda's Boolean.
     */
    override fun onDrag(view: View?, event: DragEvent?): Boolean = function(view, event)
}
