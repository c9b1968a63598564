/*
 * Adapts a no-argument Kotlin function to SlidingDrawer.OnDrawerCloseListener, calling it each
 * time the drawer finishes closing.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.SlidingDrawer

import kotlin.jvm.functions.Function0

class SlidingDrawerCloseWrapper(private val function: Function0<Unit>) :
    SlidingDrawer.OnDrawerCloseListener {
    override fun onDrawerClosed() {
        function()
    }
}
