/*
 * Removes the composer node for a makeup style. For style "baicha" the path is resourceRoot() +
 * "/beauty_bytedance/ComposeMakeup.bundle/ComposeMakeup/style_makeup/baicha".
 */
package com.jalvitra.shimi.comn.agora.beauty

class RemoveMakeupAction(
    private val item: ByteDanceBeautySDK.MakeUpItem
) : () -> Unit {
    override fun invoke() {
        val makeUpPath: String = ByteDanceBeautySDK.resourceRoot() + "/beauty_bytedance/ComposeMakeup.bundle/ComposeMakeup/style_makeup/" + item.style

        ByteDanceBeautySDK.getComposer().removeComposerNodes(arrayOf(makeUpPath))
    }
}
