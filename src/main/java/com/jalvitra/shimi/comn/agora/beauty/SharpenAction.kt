/*
 * Writes the intensity to the "sharp" key of the basic node, with no enable step before it.
 */
package com.jalvitra.shimi.comn.agora.beauty

class SharpenAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getBasicNode(), "sharp", intensity)
    }
}
