/*
 * Writes the intensity to the "clear" key of the basic node, with no enable step before it.
 */
package com.jalvitra.shimi.comn.agora.beauty

class ClearAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getBasicNode(), "clear", intensity)
    }
}
