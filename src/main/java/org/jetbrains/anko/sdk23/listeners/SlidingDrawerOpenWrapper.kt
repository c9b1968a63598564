/*
 * Adapts a no-argument Kotlin function to SlidingDrawer.OnDrawerOpenListener, calling it each time
 * the drawer finishes opening.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.SlidingDrawer

import kotlin.jvm.functions.Function0

class SlidingDrawerOpenWrapper(private val function: Function0<Unit>) :
    SlidingDrawer.OnDrawerOpenListener {
    override fun onDrawerOpened() {
        function()
    }
}
