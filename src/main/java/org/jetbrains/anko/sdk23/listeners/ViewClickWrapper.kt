/*
 * Adapts a one-argument Kotlin lambda into a View click listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View

/** @suppress */
class ViewClickWrapper(
        private val function: (v: View?) -> Unit
) : View.OnClickListener {
    
    /**
     * Forwards the clicked view to the lambda.
     */
    override fun onClick(view: View?) = function(view)
}
