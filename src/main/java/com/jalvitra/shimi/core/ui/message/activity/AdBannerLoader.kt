/*
 * Supplies a banner adapter whose callback fills each banner slot's drawee view with the ad image,
 * but only for ads whose resource type is image.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.AdInfoBean
import com.jalvitra.shimi.comn.constant.AdResType
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner

internal object AdBannerLoader :
    () -> BGABanner.Adapter<SimpleDraweeView, AdInfoBean> {
    private fun loadAdImage(
        banner: BGABanner,
        view: SimpleDraweeView,
        model: AdInfoBean?,
        position: Int
    ) {
        // A null model fails this check because the safe call yields null, so that slot is left
        // untouched; ads of other types are skipped the same way.
        if (model?.resType == AdResType.IMAGE.value) {
            // FIT_CENTER fits the whole image inside the view without cropping.
            view.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
            ImageLoader.load(view, model?.resUrl)
        }
    }

    /**
     * Each call builds a new adapter instance.
     */
    override fun invoke(): BGABanner.Adapter<SimpleDraweeView, AdInfoBean> =
        BGABanner.Adapter { banner, view, model, position ->
            loadAdImage(
                banner,
                view,
                model,
                position
            )
        }
}
