package com.jalvitra.shimi.comn.agora.beauty

class BrightenEyeAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        // Beauty nodes are enabled only for a positive value; zero or below still updates the key.
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableBeautyNodes(ByteDanceBeautySDK.Companion)
        }

        ByteDanceBeautySDK.Companion.getComposer().updateComposerNodes(ByteDanceBeautySDK.Companion.getBeautyNode(), "BEF_BEAUTY_BRIGHTEN_EYE", intensity)
    }
}
