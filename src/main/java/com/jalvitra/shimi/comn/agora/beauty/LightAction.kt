/*
 * Sets light intensity on the color node, which HueAction also uses. Only a positive intensity
 * first passes the node to enableDeformNode before updating.
 */
package com.jalvitra.shimi.comn.agora.beauty

class LightAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableDeformNode(
                ByteDanceBeautySDK,
                ByteDanceBeautySDK.getColorNode()
            )
        }

        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getColorNode(), "Intensity_Light", intensity)
    }
}
