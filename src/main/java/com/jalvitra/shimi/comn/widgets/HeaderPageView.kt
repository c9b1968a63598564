/*
 * Builds a white title bar entirely in code: a centered title that wraps its text and a 44 dp back
 * icon at the start edge. Both views are public, so callers can change them directly or together.
 */
package com.jalvitra.shimi.comn.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.ext.dp2px

/** A screen's title bar: a back button at the start and the title in the middle. */
class HeaderPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val imageViewBack = ImageView(context).apply {
        setImageResource(R.drawable.icon_header_back)
        scaleType = ImageView.ScaleType.CENTER
    }

    val textTitle = TextView(context).apply {
        // Dark grey title of 17 sp, centered within its own bounds.
        setTextColor(Color.parseColor("#333333"))
        textSize = 17f
        gravity = Gravity.CENTER
    }

    init {
        setBackgroundColor(Color.WHITE)
        // The title is added first, so the back icon draws above it wherever the two overlap.
        addView(textTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(imageViewBack, LayoutParams(dp2px(44), LayoutParams.MATCH_PARENT, Gravity.START))
    }

    /**
     * Replaces the default back icon as well as setting the title.
     */
    fun setBackIconAndTitle(iconRes: Int, title: String) {
        imageViewBack.setImageResource(iconRes)
        textTitle.text = title
    }
}
