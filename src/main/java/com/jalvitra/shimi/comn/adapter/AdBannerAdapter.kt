package com.jalvitra.shimi.comn.adapter

import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.AdInfoBean
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner

/** Fills each page of an ad banner with its ad's picture. */
class AdBannerAdapter : BGABanner.Adapter<SimpleDraweeView, AdInfoBean> {
    override fun fillBannerItem(banner: BGABanner, itemView: SimpleDraweeView, model: AdInfoBean?, position: Int) {
        ImageLoader.load(itemView, model?.resUrl)
    }
}
