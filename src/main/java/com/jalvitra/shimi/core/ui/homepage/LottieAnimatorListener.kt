/*
 * Swaps the accost panel for the chat control around one animation. The panel turns invisible when
 * the animation starts and is hidden when it ends. At the end the chat label appears and the chat
 * Lottie animation starts looping. Cancel and repeat do nothing.
 */
package com.jalvitra.shimi.core.ui.homepage

import com.abc.hzzhuyan.miyuan.core.ui.homepage.MYHomePageActivity
import android.animation.Animator
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.jalvitra.shimi.comn.ext.hide
import com.jalvitra.shimi.comn.ext.show
import com.jalvitra.shimi.core.R

class LottieAnimatorListener(
    private val activity: MYHomePageActivity,
    host: MYHomePageActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        activity.findViewById<ConstraintLayout>(R.id.con_accost).visibility = View.INVISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.findViewById<ConstraintLayout>(R.id.con_accost).hide()
        activity.findViewById<TextView>(R.id.tv_chat).show()
        // Looping is switched on before playback so the chat animation repeats from its first run.
        activity.findViewById<LottieAnimationView>(R.id.lav_chat).loop(true)
        activity.findViewById<LottieAnimationView>(R.id.lav_chat).playAnimation()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
