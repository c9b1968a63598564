/*
 * Adapts a Kotlin lambda into a View context click listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View

/** @suppress */
class ViewContextClickWrapper(
        private val function: (v: View?) -> Boolean
) : View.OnContextClickListener {
    
    /**
     * Returns the lambda's Boolean as the handled result.
     */
    override fun onContextClick(view: View?): Boolean = function(view)
}
