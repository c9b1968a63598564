/*
 * Adapts a Kotlin lambda into a View long click listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View

/** @suppress */
class ViewLongClickWrapper(
        private val function: (v: View?) -> Boolean
) : View.OnLongClickListener {
    
    /**
     * Returns the lambda's Boolean as the handled result.
     */
    override fun onLongClick(view: View?): Boolean = function(view)
}
