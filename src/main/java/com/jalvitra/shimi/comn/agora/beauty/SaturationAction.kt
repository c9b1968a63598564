/*
 * Sets saturation on the saturation node. Only a positive intensity first passes that node to
 * enableDeformNode; zero or negative values are written without enabling.
 */
package com.jalvitra.shimi.comn.agora.beauty

class SaturationAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableDeformNode(
                ByteDanceBeautySDK,
                ByteDanceBeautySDK.getSaturationNode()
            )
        }

        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getSaturationNode(), "Intensity_Saturation", intensity)
    }
}
