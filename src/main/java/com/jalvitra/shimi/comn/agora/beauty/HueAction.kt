/*
 * Sets hue on the color node, the same node LightAction writes to. A positive intensity first
 * passes that node to enableDeformNode; other values update only.
 */
package com.jalvitra.shimi.comn.agora.beauty

class HueAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableDeformNode(
                ByteDanceBeautySDK,
                ByteDanceBeautySDK.getColorNode()
            )
        }

        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getColorNode(), "Intensity_Hue", intensity)
    }
}
