/*
 * Adapts a nine-argument Kotlin lambda into a View layout change listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View

/** @suppress */
class ViewLayoutChangeWrapper(
        private val function: (v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) -> Unit
) : View.OnLayoutChangeListener {
    
    /**
     * Passes the new bounds and then the old bounds, each as left, top, right, bottom, in the
     * order the lambda declares.
     */
    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) = function(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
}
