package com.jalvitra.shimi.comn.agora.beauty

import com.effectsar.labcv.effectsdk.RenderManager
import com.jalvitra.shimi.comn.init.CommonInit

/**
 * The effects SDK as the beauty actions use it: one composer that starts with the basic node, the
 * nodes the actions write to, and the paths of the effect resources under [resourceRoot].
 */
class ByteDanceBeautySDK {

    data class MakeUpItem(val style: String, val identity: Float, val filterValue: Float)

    data class FilterItem(val filterName: String, val filterValue: Float)

    companion object {
        private val rootPath by lazy { CommonInit.getInstance().getContext().filesDir.absolutePath }
        private val renderManager by lazy { RenderManager().apply { appendComposerNodes(arrayOf(getBasicNode())) } }

        fun resourceRoot(): String = rootPath

        fun getComposer(): RenderManager = renderManager

        private fun node(name: String) = resourceRoot() + "/beauty_bytedance/ComposeMakeup.bundle/ComposeMakeup/" + name

        fun getBasicNode() = node("beauty_basic")
        fun getBeautyNode() = node("beauty_4items")
        fun getDeformNode() = node("reshape")
        fun getEyeDeformNode() = node("reshape_eye")
        fun getFemaleOverallNode() = node("reshape_female")
        fun getMaleOverallNode() = node("reshape_male")
        fun getContrastNode() = node("adjust_contrast")
        fun getColorNode() = node("adjust_color")
        fun getSaturationNode() = node("adjust_saturation")
        fun getStickerBasePath() = resourceRoot() + "/beauty_bytedance/StickerResource.bundle/stickers"

        fun enableBeautyNodes(sdk: Companion) = enableDeformNode(sdk, sdk.getBeautyNode())

        fun enableDeformNodes(sdk: Companion) = enableDeformNode(sdk, sdk.getDeformNode())

        fun enableDeformNode(sdk: Companion, node: String) = sdk.getComposer().appendComposerNodes(arrayOf(node))
    }
}
