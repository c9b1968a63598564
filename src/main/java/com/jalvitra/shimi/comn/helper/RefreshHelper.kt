/*
 * Gives a SwipeRefreshLayout the app's main colour for its spinner; setup makes the same call.
 */
package com.jalvitra.shimi.comn.helper

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalvitra.shimi.core.R

object RefreshHelper {
    /** The app's colour for the pull-to-refresh spinner. */
    fun setupRefreshLayout(layout: SwipeRefreshLayout) = layout.setColorSchemeResources(R.color.app_main)

    fun setup(layout: SwipeRefreshLayout) = setupRefreshLayout(layout)
}
