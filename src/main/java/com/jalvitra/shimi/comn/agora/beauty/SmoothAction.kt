/*
 * Writes the intensity to the "smooth" key of the basic node, with no enable step before it.
 */
package com.jalvitra.shimi.comn.agora.beauty

class SmoothAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getBasicNode(), "smooth", intensity)
    }
}
