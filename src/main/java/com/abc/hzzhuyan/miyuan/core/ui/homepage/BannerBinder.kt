/*
 * Builds a banner adapter that fills each page with the bean's cover picture, blurred when the
 * bean asks for it, and shows the play icon only for beans that have a video address.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import android.view.View
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.HomePagePicBean
import com.jalvitra.shimi.comn.request.ViewUtils
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner
import com.jalvitra.shimi.core.R

/**
 * Banner数据绑定工具
 */
object BannerBinder : () -> BGABanner.Adapter<View, HomePagePicBean> {

    private fun bindBanner(banner: BGABanner, itemView: View?, bean: HomePagePicBean?, index: Int) {
        // Binds nothing when the item view is absent or lacks the picture or play-icon view.
        val anchorPicture = itemView?.findViewById<SimpleDraweeView>(R.id.anchorPicture) ?: return
        val ivPlay = itemView?.findViewById<ImageView>(R.id.iv_play) ?: return
        
        // 加载图片
        val imageUrl = if (bean?.blur == true) {
            // A blurred bean gets an image-processing query appended to its cover address, so the
            // server returns a blurred copy.
            bean.coverPic + "?x-oss-process=image/blur,r_50,s_50"
        } else {
            bean?.coverPic.toString()
        }
        ImageLoader.instance.loadImage(anchorPicture, imageUrl)
        
        // 根据视频地址显示或隐藏播放按钮
        val videoUrl = bean?.videoUrl
        // Null and empty video addresses both hide the play icon.
        if (videoUrl.isNullOrEmpty()) {
            ViewUtils.hide(ivPlay)
        } else {
            ViewUtils.show(ivPlay)
        }
    }

    override fun invoke(): BGABanner.Adapter<View, HomePagePicBean> {
        return BGABanner.Adapter(::bindBanner)
    }
}
