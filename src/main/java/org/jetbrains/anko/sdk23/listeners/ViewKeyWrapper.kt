/*
 * Adapts a Kotlin lambda into a View key listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.KeyEvent
import android.view.View

/** @suppress */
class ViewKeyWrapper(
        private val function: (v: View?, keyCode: Int, event: KeyEvent?) -> Boolean
) : View.OnKeyListener {
    
    /**
     * Forwards the view, key code and key event and returns the lambda's Boolean as the handled
     * result.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean = function(view, keyCode, event)
}
