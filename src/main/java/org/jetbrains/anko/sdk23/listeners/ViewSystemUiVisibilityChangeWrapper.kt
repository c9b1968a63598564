/*
 * Adapts a one-argument Kotlin lambda into a View system UI visibility listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View

/** @suppress */
class ViewSystemUiVisibilityChangeWrapper(
        private val function: (visibility: Int) -> Unit
) : View.OnSystemUiVisibilityChangeListener {
    
    /**
     * Only the visibility flags arrive, and no view is passed to the lambda.
     */
    override fun onSystemUiVisibilityChange(visibility: Int) = function(visibility)
}
