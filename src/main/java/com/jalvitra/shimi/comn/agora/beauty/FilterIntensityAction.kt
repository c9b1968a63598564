/*
 * Updates only the filter-type intensity, using the item's filterValue. The filter itself is
 * chosen separately through setFilter, which this action never calls.
 */
package com.jalvitra.shimi.comn.agora.beauty

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants

class FilterIntensityAction(
    private val item: ByteDanceBeautySDK.FilterItem

) : () -> Unit {
    override fun invoke() {
        ByteDanceBeautySDK.getComposer().updateIntensity(
            EffectsSDKEffectConstants.IntensityType.Filter.getId(), item.filterValue
        )
    }
}
