/*
 * Sets contrast on the contrast node. Only a positive intensity first passes that same node to
 * enableDeformNode; zero or negative values are written without that call.
 */
package com.jalvitra.shimi.comn.agora.beauty

class ContrastAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableDeformNode(
                ByteDanceBeautySDK,
                ByteDanceBeautySDK.getContrastNode()
            )
        }

        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getContrastNode(), "Intensity_Contrast", intensity)
    }
}
