/*
 * Adapts a two-argument Kotlin function to RadioGroup.OnCheckedChangeListener, passing the group
 * and the id of the button that is now checked.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.RadioGroup

import kotlin.jvm.functions.Function2

class RadioGroupCheckedChangeWrapper(private val function: Function2<RadioGroup?, Int, Unit>) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        function(group, checkedId)
    }
}
