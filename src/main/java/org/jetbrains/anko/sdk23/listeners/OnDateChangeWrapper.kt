/*
 * Adapts a four-argument Kotlin function to CalendarView.OnDateChangeListener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.CalendarView

import kotlin.jvm.functions.Function4

class OnDateChangeWrapper(private val function: Function4<CalendarView?, Int, Int, Int, Unit>) :
    CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(view: CalendarView?, year: Int, month: Int, dayOfMonth: Int) {
        // Year, month and day are passed in the platform's order with no conversion, so the month
        // arrives exactly as CalendarView reports it.
        function(view, year, month, dayOfMonth)
    }
}
