/*
 * Swaps the home page's strike-up views for the chat label once an animation finishes; the start,
 * cancel and repeat callbacks do nothing.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import android.animation.Animator
import android.view.View
import android.widget.TextView
import com.jalvitra.shimi.comn.request.ViewUtils
import com.jalvitra.shimi.core.R

/**
 * 首页动画监听器
 */
class HomeAnimatorListener(private val activity: MYHomePageActivity) : Animator.AnimatorListener {
    /**
     * Cancelling the animator also calls this end callback, so the swap happens then too.
     */
    override fun onAnimationEnd(animation: Animator) {
        ViewUtils.show(activity.findViewById<TextView>(R.id.tv_chat))
        ViewUtils.hide(activity.findViewById<View>(R.id.con_strike_up))
        ViewUtils.hide(activity.findViewById<TextView>(R.id.tv_strike_up))
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
