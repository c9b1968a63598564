/*
 * Supplies a banner adapter that fills each page view from a HomePagePicBean. It loads the cover
 * picture, blurred when the bean's blur flag is true, and shows the play icon only when the bean
 * has a non-empty video URL.
 */
package com.jalvitra.shimi.core.ui.homepage

import android.view.View
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.HomePagePicBean
import com.jalvitra.shimi.comn.ext.hide
import com.jalvitra.shimi.comn.ext.show
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner
import com.jalvitra.shimi.core.R

object BannerBinderProvider : () -> BGABanner.Adapter<View, HomePagePicBean> {

    override fun invoke(): BGABanner.Adapter<View, HomePagePicBean> {
        return BGABanner.Adapter { _, view, bean, _ ->
            val imageView = view?.findViewById<SimpleDraweeView>(R.id.anchorPicture) ?: return@Adapter
            val videoView = view?.findViewById<ImageView>(R.id.iv_play) ?: return@Adapter
            if (bean?.blur == true) {
                // The query suffix asks the image server for a blurred picture, so the device does
                // no blurring itself.
                ImageLoader.instance.loadImage(imageView, "${bean.coverPic}?x-oss-process=image/blur,r_50,s_50")
            } else {
                ImageLoader.instance.loadImage(imageView, bean?.coverPic.toString())
            }
            // isNullOrEmpty also covers a null bean, so the icon is hidden in that case too.
            if (bean?.videoUrl.isNullOrEmpty()) {
                videoView.hide()
            } else {
                videoView.show()
            }
        }
    }

}
