/*
 * Adapts a one-argument Kotlin function to Chronometer.OnChronometerTickListener, forwarding each
 * tick's chronometer, which may be null, to that function.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.Chronometer

import kotlin.jvm.functions.Function1

class OnChronometerTickWrapper(private val function: Function1<@ParameterName(name = "chronometer") Chronometer?, Unit>) :
    Chronometer.OnChronometerTickListener {
    override fun onChronometerTick(chronometer: Chronometer?) {
        function(chronometer)
    }
}
