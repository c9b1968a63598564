/*
 * Sets eye deformation on the eye deform node. A positive intensity first passes that node to
 * enableDeformNode; zero or below skips the enable step and only updates.
 */
package com.jalvitra.shimi.comn.agora.beauty

class EyeDeformAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableDeformNode(
                ByteDanceBeautySDK,
                ByteDanceBeautySDK.getEyeDeformNode()
            )
        }

        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getEyeDeformNode(), "Internal_Deform_Eye", intensity)
    }
}
