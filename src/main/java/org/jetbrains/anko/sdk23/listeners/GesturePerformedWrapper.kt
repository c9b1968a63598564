/*
 * Adapts a two-argument Kotlin lambda into a GestureOverlayView listener for completed gestures.
 */
package org.jetbrains.anko.sdk23.listeners

import android.gesture.Gesture
import android.gesture.GestureOverlayView

/** @suppress */
class GesturePerformedWrapper(
        private val function: (view: GestureOverlayView?, gesture: Gesture?) -> Unit
) : GestureOverlayView.OnGesturePerformedListener {
    
    /**
     * Forwards the overlay and the gesture, either of which may be null, in the same order.
     */
    override fun onGesturePerformed(view: GestureOverlayView?, gesture: Gesture?) = function(view, gesture)
}
