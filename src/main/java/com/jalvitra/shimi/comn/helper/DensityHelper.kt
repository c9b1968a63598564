/*
 * Converts between dp and pixels by handing off to the ext package's dp2px and px2dp.
 */
package com.jalvitra.shimi.comn.helper

import com.jalvitra.shimi.comn.ext.px2dp

object DensityHelper {

    fun dpToPx(dp: Int): Int = dp2px(dp)

    fun dp2px(dp: Int): Int = com.jalvitra.shimi.comn.ext.dp2px(dp)

    fun dip2px(dp: Int): Int = dp2px(dp)

    fun pxToDp(px: Int): Int = px2dp(this, px)
}
