/*
 * Adapts a Kotlin lambda into a View window insets listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View
import android.view.WindowInsets

/** @suppress */
class ViewApplyWindowInsetsWrapper(
        private val function: (view: View?, windowInsets: WindowInsets?) -> WindowInsets?
) : View.OnApplyWindowInsetsListener {
    
    /**
     * Whatever insets the lambda returns, null included, are handed back as the listener's result.
     */
    override fun onApplyWindowInsets(view: View?, windowInsets: WindowInsets?): WindowInsets? = function(view, windowInsets)
}
