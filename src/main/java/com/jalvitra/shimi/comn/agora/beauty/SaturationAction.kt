package com.jalvitra.shimi.comn.agora.beauty

class SaturationAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        // Saturation has its own node rather than the color node used by hue and light.
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.Companion.enableDeformNode(
                ByteDanceBeautySDK.Companion,
                ByteDanceBeautySDK.Companion.getSaturationNode()
            )
        }

        ByteDanceBeautySDK.Companion.getComposer().updateComposerNodes(ByteDanceBeautySDK.Companion.getSaturationNode(), "Intensity_Saturation", intensity)
    }
}
