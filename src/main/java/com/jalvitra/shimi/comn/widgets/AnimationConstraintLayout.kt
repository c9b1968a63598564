/*
 * Makes the layout bob up by 6 dp and back in a loop while it is shown and attached, and cancels
 * the loop when it is hidden or detached. One animator is created on the first showing and kept
 * for later showings.
 */
package com.jalvitra.shimi.comn.widgets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvitra.shimi.comn.ext.dp2px

/** A guide bubble that floats up and down while it is shown. */
class AnimationConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private var floating: ObjectAnimator? = null

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // isShown also checks every ancestor, so hiding a parent stops the bobbing too.
        if (isShown && isAttachedToWindow) {
            // Rises from 0 to -6 dp in 600 ms, then reverses, with no end.
            val animator = floating ?: ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -dp2px(6).toFloat()).apply {
                duration = 600
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }
            floating = animator
            animator.start()
        } else {
            // Cancelling leaves the animator in place, so the next showing starts it again.
            floating?.cancel()
        }
    }

    override fun onDetachedFromWindow() {
        floating?.cancel()
        super.onDetachedFromWindow()
    }
}
