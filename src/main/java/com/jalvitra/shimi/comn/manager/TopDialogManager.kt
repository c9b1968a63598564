/*
 * Shows a pushed banner by adding an inflated view to the top activity's content frame. The banner
 * goes away after three seconds, or when its button is tapped, which also runs the bean's touch
 * action.
 */
package com.jalvitra.shimi.comn.manager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.comn.bean.message.TopPushCommonBean
import com.jalvitra.shimi.comn.helper.FormatHelper
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.utils.ImageLoader

/** 顶部弹窗: banners shown at the top of the activity on top. */
object TopDialogManager {
    val instance: TopDialogManager
        get() = this

    private const val SHOW_MILLIS = 3000L

    /** Shows [bean] for a while; its button opens the bean's touch action. */
    fun showCommonTopDialog(bean: TopPushCommonBean) {
        // With no activity on top, the banner is dropped rather than queued.
        val activity = CommonInit.instance.getTopActivity() ?: return
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)
        // attachToRoot false gives the view the parent's layout params without adding it yet;
        // addView below adds it.
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_top_push_common, parent, false)
        ImageLoader.load(view.findViewById<SimpleDraweeView>(R.id.sdv_head), FormatHelper.formatUrl(bean.headPic))
        view.findViewById<TextView>(R.id.tv_title).text = bean.title
        view.findViewById<TextView>(R.id.tv_content).text = bean.content
        view.findViewById<TextView>(R.id.tv_btn).apply {
            text = bean.btnText
            setOnClickListener {
                parent.removeView(view)
                TouchActionHelper.handleTouch(bean.type, bean.targetId, activity)
            }
        }
        parent.addView(view)
        // If the button already removed the view, this removal finds no such child and does
        // nothing.
        view.postDelayed({ parent.removeView(view) }, SHOW_MILLIS)
    }
}
