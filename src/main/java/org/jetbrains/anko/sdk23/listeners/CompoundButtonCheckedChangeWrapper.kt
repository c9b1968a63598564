/*
 * Adapts a two-argument Kotlin function to CompoundButton.OnCheckedChangeListener, so a lambda
 * taking the button and its new checked state can be registered directly.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.CompoundButton

import kotlin.jvm.functions.Function2

class CompoundButtonCheckedChangeWrapper(private val function: Function2<@ParameterName(name = "buttonView") CompoundButton?, @ParameterName(name = "isChecked") Boolean, Unit>) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        function(buttonView, isChecked)
    }
}
