/*
 * Applies overall face deformation to a node chosen by gender. A positive intensity enables that
 * node before the value is written.
 */
package com.jalvitra.shimi.comn.agora.beauty

import com.jalvitra.shimi.comn.utils.AccountSession

class OverallDeformAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        // An exact "Female" match picks the female overall node, and any other gender value picks
        // the male one. Both the enable step and the update target this choice.
        val node: String = if ( AccountSession.instance.gender == "Female") {
            ByteDanceBeautySDK.getFemaleOverallNode()
        } else {
            ByteDanceBeautySDK.getMaleOverallNode()
        }

        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableDeformNode(ByteDanceBeautySDK, node)
        }

        ByteDanceBeautySDK.getComposer().updateComposerNodes(node, "Internal_Deform_Overall", intensity)
    }
}
