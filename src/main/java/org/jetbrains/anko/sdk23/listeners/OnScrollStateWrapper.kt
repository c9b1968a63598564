/*
 * Adapts a two-argument Kotlin function to NumberPicker.OnScrollListener, forwarding the picker
 * and its new scroll-state integer without any conversion.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.NumberPicker

import kotlin.jvm.functions.Function2

class OnScrollStateWrapper(private val function: Function2<NumberPicker?, Int, Unit>) :
    NumberPicker.OnScrollListener {
    override fun onScrollStateChange(picker: NumberPicker?, scrollState: Int) {
        function(picker, scrollState)
    }
}
