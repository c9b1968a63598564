/*
 * Sets pouch removal on the beauty node. A positive intensity first calls enableBeautyNodes; zero
 * or below only updates the value.
 */
package com.jalvitra.shimi.comn.agora.beauty

class RemovePouchAction(
    private val intensity: Float
) : () -> Unit {
    override fun invoke() {
        if (intensity > 0.0f) {
            ByteDanceBeautySDK.enableBeautyNodes(ByteDanceBeautySDK)
        }

        ByteDanceBeautySDK.getComposer().updateComposerNodes(ByteDanceBeautySDK.getBeautyNode(), "BEF_BEAUTY_REMOVE_POUCH", intensity)
    }
}
