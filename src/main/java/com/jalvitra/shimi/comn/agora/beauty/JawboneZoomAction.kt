/*
 * Sets jawbone zoom on the deform node. A positive intensity first calls enableDeformNodes; zero
 * or negative writes the value directly.
 */
package com.jalvitra.shimi.comn.agora.beauty

class JawboneZoomAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableDeformNodes(ByteDanceBeautySDK)
        }

        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getDeformNode(), "Internal_Deform_Zoom_Jawbone", intensity)
    }
}
