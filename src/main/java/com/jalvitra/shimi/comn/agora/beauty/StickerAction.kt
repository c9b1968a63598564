/*
 * Sets or clears the composer sticker. A null name clears it; otherwise the path is the sticker
 * base path + "/" + name.
 */
package com.jalvitra.shimi.comn.agora.beauty

class StickerAction(
    private val sticker: String?
) : () -> Unit {
    override fun invoke() {
        if (sticker != null) {
            ByteDanceBeautySDK.getComposer().setSticker(ByteDanceBeautySDK.getStickerBasePath() + "/" + sticker)
        } else {
            ByteDanceBeautySDK.getComposer().setSticker(null)
        }
    }
}
