/*
 * Adapts a four-argument Kotlin lambda into an AdapterView item click listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View
import android.widget.AdapterView

/** @suppress */
class OnItemClickWrapper(
        private val function: (parent: AdapterView<*>?, view: View?, position: Int, id: Long) -> Unit
) : AdapterView.OnItemClickListener {
    
    /**
     * Forwards the parent, clicked view, position and row id in the listener's own order.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = function(parent, view, position, id)
}
