/*
 * Adapts a Kotlin lambda into a View focus change listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View

/** @suppress */
class ViewFocusChangeWrapper(
        private val function: (v: View?, hasFocus: Boolean) -> Unit
) : View.OnFocusChangeListener {
    
    /**
     * hasFocus is true when the view gains focus and false when it loses it.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) = function(view, hasFocus)
}
