/*
 * Supplies the "baicha" makeup item. Both of its numeric values are computed from the session
 * gender each time it is invoked.
 */
package com.jalvitra.shimi.comn.agora.beauty

import com.jalvitra.shimi.comn.utils.AccountSession

object BaichaMakeUpProvider : () -> ByteDanceBeautySDK.MakeUpItem {
    override fun invoke(): ByteDanceBeautySDK.MakeUpItem {
        return ByteDanceBeautySDK.MakeUpItem(
            "baicha",
            if (AccountSession.instance.gender == "Female") {
                // Only the exact, case-sensitive string "Female" gets 0.8. Any other gender value
                // gets 0.3.
                0.8f
            } else {
                0.3f
            },
            if (AccountSession.instance.gender == "Female") {
                0.8f
            } else {
                0.3f
            }
        )
    }
}
