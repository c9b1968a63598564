/*
 * Rebuilds a row of image banners from a list on each call. Old views are removed, each banner
 * gets an equal share of the width through weight 1, and a tap passes that banner's touch type and
 * value to TouchActionHelper.
 */
package com.jalvitra.shimi.comn.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.AdInfoBean
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.helper.TouchActionHelper

/** Activity banners side by side, equally wide; a tap runs the banner's touch action. Hidden when there are none. */
class LinearBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setBannerData(list: List<AdInfoBean>?) {
        // Clearing first means a repeated call replaces the banners rather than adding to them.
        removeAllViews()
        visibility = if (list.isNullOrEmpty()) GONE else VISIBLE
        // Each banner after the first gets a 10 dp start margin, so three banners have two gaps
        // between them.
        list?.forEachIndexed { index, bean ->
            addView(SimpleDraweeView(context).apply {
                setImageURI(bean.resUrl)
                setOnClickListener { TouchActionHelper.handleTouch(bean.touchType, bean.touchValue) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { if (index > 0) marginStart = dp2px(10) })
        }
    }
}
