/*
 * Adapts a three-argument Kotlin function to NumberPicker.OnValueChangeListener; the function
 * receives the picker, then the old value, then the new one.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.NumberPicker

import kotlin.jvm.functions.Function3

class OnValueChangeWrapper(private val function: Function3<NumberPicker?, Int, Int, Unit>) :
    NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        function(picker, oldVal, newVal)
    }
}
