/*
 * Supplies the "nuannan" makeup item, building a new one on each call after checking the session
 * gender.
 */
package com.jalvitra.shimi.comn.agora.beauty

import com.jalvitra.shimi.comn.utils.AccountSession

object NuannanMakeUpProvider : () -> ByteDanceBeautySDK.MakeUpItem {
    override fun invoke(): ByteDanceBeautySDK.MakeUpItem {
        return ByteDanceBeautySDK.MakeUpItem(
            "nuannan",
            if (AccountSession.instance.gender == "Female") {
                // Both branches here and below yield 0.5, so gender changes neither value for this
                // style.
                0.5f
            } else {
                0.5f
            },
            if (AccountSession.instance.gender == "Female") {
                0.5f
            } else {
                0.5f
            }
        )
    }
}
