package com.jalvitra.shimi.comn.ext

import android.graphics.Paint
import android.graphics.Typeface
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.show() = visible()

fun View.gone() {
    visibility = View.GONE
}

fun View.hide() = gone()

fun View.makeGone() = gone()

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isViewVisible(): Boolean = isVisible()

fun View.click(block: (View) -> Unit) = setOnClickListener(block)

fun View.onClick(block: (View) -> Unit) = click(block)

fun View.setOnClick(block: (View) -> Unit) = click(block)

/** Runs [block] on a click, unless this view ran it less than [interval] ms before. */
fun <T : View> T.singleClick(interval: Long = 500L, block: (T) -> Unit) {
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            block(this)
        }
    }
}

fun <T : View> T.clickWithTrigger(interval: Long = 500L, block: (T) -> Unit) = singleClick(interval, block)

fun <T : View> T.onSingleClick(block: (T) -> Unit) = singleClick(block = block)

fun <T : View> T.setOnPreventDoubleClickListener(block: (T) -> Unit) = singleClick(block = block)

fun BaseQuickAdapter<*, *>.onItemClick(block: (BaseQuickAdapter<*, *>, View, Int) -> Unit) =
    setOnItemClickListener { adapter, view, position -> block(adapter, view, position) }

fun TextView.setTextBold() {
    typeface = Typeface.DEFAULT_BOLD
}

fun TextView.setTextNormal() {
    typeface = Typeface.DEFAULT
}

/** Bold drawn by stroking the glyphs, for fonts without a bold face. */
fun TextView.setBoldStroke() {
    paint.style = Paint.Style.FILL_AND_STROKE
    paint.strokeWidth = 1f
    invalidate()
}

/** The style of a page's headings. */
fun TextView.applyTextStyle() = setBoldStroke()

/** The style of amounts: bold figures of even width. */
fun TextView.applyNumberFont() {
    typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
}

fun ViewPager2.setPageLimit(limit: Int) {
    offscreenPageLimit = limit
}

fun configurePager(pager: ViewPager2, limit: Int) = pager.setPageLimit(limit)

/** Fades [view] in. */
fun animateAlpha(view: View) {
    view.alpha = 0f
    view.animate().alpha(1f).setDuration(300L).start()
}
