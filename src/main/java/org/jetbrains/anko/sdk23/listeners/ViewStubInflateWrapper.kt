/*
 * Adapts a Kotlin lambda into a ViewStub listener called when the stub inflates.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View
import android.view.ViewStub

/** @suppress */
class ViewStubInflateWrapper(
        private val function: (stub: ViewStub?, view: View?) -> Unit
) : ViewStub.OnInflateListener {
    
    /**
     * Forwards the stub and then the inflated view, in the same order.
     */
    override fun onInflate(stub: ViewStub?, view: View?) = function(stub, view)
}
