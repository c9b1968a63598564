// Stand-in for the constants of the BytePlus Effects SDK (com.effectsar.labcv.effectsdk), which is not
// served: the intensity type that the filter strength is given under.
package com.effectsar.labcv.effectsdk

class EffectsSDKEffectConstants {
    enum class IntensityType(private val id: Int) {
        Filter(1);

        fun getId(): Int = id
    }
}
