/*
 * Click handler for the chat input banner: it hides the banner image view, then passes the
 * banner's touch type and value to TouchActionHelper, with the activity as context.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.ChatInputBannerInfo
import com.jalvitra.shimi.comn.ext.hide
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.core.R

/**
 * Implementing Function1 lets an instance stand in for a (View) -> Unit click lambda; the clicked
 * view itself is never read.
 */
class BannerClickAction(val activity: PrivateConversationActivity, val info: ChatInputBannerInfo) : Function1<View, Unit> {
    override fun invoke(view: View) {
        onBannerClick(view)
    }

    fun onBannerClick(clicked: View) {
        // The view is looked up by id on each click instead of being kept as a field.
        activity.findViewById<SimpleDraweeView>(R.id.sdv_input_tips).hide()
        TouchActionHelper.handleTouch(info.touchType, info.touchValue, activity)
    }
}
