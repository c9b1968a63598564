/*
 * Provides one shared factory for BGABanner adapters that fill banner items with ad images. Each
 * invoke returns a fresh adapter whose per-item callback passes the banner, item view, ad bean and
 * position to bindAdImage, which loads the ad's resource url into the item's drawee view.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.View
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.AdInfoBean
import com.jalvitra.shimi.comn.constant.AdResType
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner
import com.jalvitra.shimi.core.R

internal class BannerBinder private constructor() : () -> BGABanner.Adapter<View, AdInfoBean> {
    override fun invoke(): BGABanner.Adapter<View, AdInfoBean> {
        return BGABanner.Adapter<View, AdInfoBean> { banner, view, bean, position ->
            bindAdImage(banner, view, bean, position)
        }
    }

    // Only image ads are drawn into the banner item.
    private fun bindAdImage(banner: BGABanner, view: View, bean: AdInfoBean?, position: Int) {
        // A null bean, or an ad with any other resource type, leaves the item view untouched.
        if (bean?.resType == AdResType.imageType()) {
            val sdv = view.findViewById<SimpleDraweeView>(R.id.sdv)
            sdv.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
            ImageLoader.load(sdv, bean.resUrl)
        }
    }

    companion object {
        val instance: BannerBinder = BannerBinder()
    }
}
