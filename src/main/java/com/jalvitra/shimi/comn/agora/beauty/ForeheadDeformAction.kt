/*
 * Sets forehead deformation on the deform node. A positive intensity first calls
 * enableDeformNodes; otherwise only the value is written.
 */
package com.jalvitra.shimi.comn.agora.beauty

class ForeheadDeformAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableDeformNodes(ByteDanceBeautySDK)
        }

        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getDeformNode(), "Internal_Deform_Forehead", intensity)
    }
}
