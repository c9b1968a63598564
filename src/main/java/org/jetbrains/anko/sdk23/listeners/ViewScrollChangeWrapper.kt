/*
 * Adapts a five-argument Kotlin lambda into a View scroll change listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View

/** @suppress */
class ViewScrollChangeWrapper(
        private val function: (v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit
) : View.OnScrollChangeListener {
    
    /**
     * Forwards the view, then the new scroll offsets before the old ones, in the order the lambda
     * declares.
     */
    override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = function(view, scrollX, scrollY, oldScrollX, oldScrollY)
}
