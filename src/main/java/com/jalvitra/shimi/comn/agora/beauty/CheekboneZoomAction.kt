/*
 * Sets the cheekbone zoom on the deform node. Only a positive intensity calls enableDeformNodes
 * beforehand; zero or negative updates directly.
 */
package com.jalvitra.shimi.comn.agora.beauty

class CheekboneZoomAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableDeformNodes(ByteDanceBeautySDK)
        }

        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getDeformNode(), "Internal_Deform_Zoom_Cheekbone", intensity)
    }
}
