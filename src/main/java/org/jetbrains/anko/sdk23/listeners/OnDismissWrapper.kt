/*
 * Adapts a no-argument Kotlin function to AutoCompleteTextView.OnDismissListener, calling it each
 * time the dropdown is dismissed.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.AutoCompleteTextView

import kotlin.jvm.functions.Function0

class OnDismissWrapper(private val function: Function0<Unit>) :
    AutoCompleteTextView.OnDismissListener {
    override fun onDismiss() {
        function()
    }
}
