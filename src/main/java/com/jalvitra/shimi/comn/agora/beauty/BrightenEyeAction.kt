/*
 * Sets the brighten-eye value on the beauty node. A positive intensity calls enableBeautyNodes
 * first; zero or below only updates the value.
 */
package com.jalvitra.shimi.comn.agora.beauty

class BrightenEyeAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableBeautyNodes(ByteDanceBeautySDK)
        }

        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getBeautyNode(), "BEF_BEAUTY_BRIGHTEN_EYE", intensity)
    }
}
