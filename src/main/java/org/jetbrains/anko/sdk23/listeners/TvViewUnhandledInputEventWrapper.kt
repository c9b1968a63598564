/*
 * Adapts a Kotlin lambda into a TvView listener for input events the TvView did not handle.
 */
package org.jetbrains.anko.sdk23.listeners

import android.media.tv.TvView
import android.view.InputEvent

/** @suppress */
class TvViewUnhandledInputEventWrapper(
        private val function: (event: InputEvent?) -> Boolean
) : TvView.OnUnhandledInputEventListener {
    
    /**
     * Returns the lambda's Boolean as the handled result.
     */
    override fun onUnhandledInputEvent(event: InputEvent?): Boolean = function(event)
}
