package com.jalvitra.shimi.comn.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.ext.dp2px

/** An avatar with the frame (head frame) drawn over it. */
class HeadImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val head = SimpleDraweeView(context)
    private val frame = SimpleDraweeView(context)

    init {
        addView(head, LayoutParams(0, 0, Gravity.CENTER))
        addView(frame, LayoutParams(0, 0, Gravity.CENTER))
    }

    /** The avatar [headSize] dp wide with corners of [radius] dp, the frame (if any) [frameSize] dp. */
    fun loadHead(headPic: String?, headFrame: String?, headSize: Int, frameSize: Int, radius: Int) {
        head.layoutParams = LayoutParams(dp2px(headSize), dp2px(headSize), Gravity.CENTER)
        frame.layoutParams = LayoutParams(dp2px(frameSize), dp2px(frameSize), Gravity.CENTER)
        head.hierarchy.roundingParams = RoundingParams.fromCornersRadius(dp2px(radius).toFloat())
        head.setImageURI(headPic)
        frame.visibility = if (headFrame.isNullOrEmpty()) GONE else VISIBLE
        frame.setImageURI(headFrame)
    }
}
