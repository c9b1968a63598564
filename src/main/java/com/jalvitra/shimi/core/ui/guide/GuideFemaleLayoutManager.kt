/*
 * Lays out list items in one left-to-right row that the user cannot scroll sideways.
 */
package com.jalvitra.shimi.core.ui.guide

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 女生引导页回复列表的横向布局，禁止手动横向滑动
 */
class GuideFemaleLayoutManager(activity: GuideFemaleActivity) :
    LinearLayoutManager(activity, HORIZONTAL, false) {
    /**
     * Returning false makes RecyclerView ignore horizontal drags and flings.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
