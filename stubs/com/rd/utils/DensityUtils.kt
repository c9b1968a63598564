// Stand-in for PageIndicatorView's DensityUtils (com.romandanylyk:pageindicatorview), which is not served.
package com.rd.utils

import android.content.res.Resources

object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
