/*
 * Handles the add-interest action: if hobbyTags already holds at least the interest limit, it
 * shows a toast naming that limit; otherwise it opens tag selector 1.
 */
package com.jalvitra.shimi.ui.ai

import com.drake.brv.BindingAdapter
import com.jalvitra.shimi.comn.utils.ToastUtils

class InterestAddClick(private val activity: AIEditActivity) {
    fun addInterest(holder: BindingAdapter.BindingViewHolder, position: Int) {
        if (activity.hobbyTags.size >= activity.tagLimit.getMaxInterestTags()) {
            ToastUtils.show("当前选择已达${activity.tagLimit.getMaxInterestTags()}个，无法新增标签")
            return
        }
        activity.showTagSelector(1)
    }
}
