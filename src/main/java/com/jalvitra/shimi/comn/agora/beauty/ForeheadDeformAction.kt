package com.jalvitra.shimi.comn.agora.beauty

class ForeheadDeformAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        // Deform nodes are enabled only above zero; the forehead key is always updated.
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.Companion.enableDeformNodes(ByteDanceBeautySDK.Companion)
        }

        ByteDanceBeautySDK.Companion.getComposer().updateComposerNodes(ByteDanceBeautySDK.Companion.getDeformNode(), "Internal_Deform_Forehead", intensity)
    }
}
