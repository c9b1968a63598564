/*
 * Adapts a three-argument Kotlin function to TimePicker.OnTimeChangedListener, forwarding the
 * picker, the hour of day and the minute unchanged.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.TimePicker

import kotlin.jvm.functions.Function3

class TimePickerChangedWrapper(private val function: Function3<TimePicker?, Int, Int, Unit>) :
    TimePicker.OnTimeChangedListener {
    override fun onTimeChanged(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        function(picker, hourOfDay, minute)
    }
}
