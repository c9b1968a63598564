package com.jalvitra.shimi.comn.agora.beauty

class StickerAction(
    private val sticker: String?
) : () -> Unit {
    override fun invoke() {
        // Null clears the sticker; otherwise the name is appended to the base path.
        if (sticker != null) {
            ByteDanceBeautySDK.Companion.getComposer().setSticker(ByteDanceBeautySDK.Companion.getStickerBasePath() + "/" + sticker)
        } else {
            ByteDanceBeautySDK.Companion.getComposer().setSticker(null)
        }
    }
}
