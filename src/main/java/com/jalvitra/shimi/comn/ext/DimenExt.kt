package com.jalvitra.shimi.comn.ext

import android.content.res.Resources

private val density get() = Resources.getSystem().displayMetrics.density

/** [dp] in px, rounded. */
fun dp2px(dp: Int): Int = (dp * density + 0.5f).toInt()

/** The same, for callers that name their context: [any] is not needed. */
fun dp2px(any: Any, dp: Int): Int = dp2px(dp)

fun dp(dp: Int): Int = dp2px(dp)

fun dp2pxFloat(any: Any, dp: Number): Float = dp.toFloat() * density

fun decimalDp2px(any: Any, dp: Float): Int = (dp * density + 0.5f).toInt()

fun px2dp(any: Any, px: Number): Int = (px.toFloat() / density + 0.5f).toInt()
