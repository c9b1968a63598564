/*
 * Opens the personality tag selector from the add item, unless activity.personalityTags already
 * holds tagLimit.personalityMax tags.
 */
package com.jalvitra.shimi.ui.ai

import com.drake.brv.BindingAdapter
import com.jalvitra.shimi.comn.utils.ToastUtils

/**
 * 性格标签 "+添加" 项的点击回调：未达上限时打开标签选择。
 */
internal class PersonalityAddTagListener(private val activity: AICreateActivity) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // With personalityMax 5 and five tags chosen, only a toast appears; at four, the selector
        // opens.
        if (activity.personalityTags.size >= activity.tagLimit.personalityMax) {
            ToastUtils.show("当前选择已达${activity.tagLimit.personalityMax}个，无法新增标签")
        } else {
            // The language-style list passes 2, and the hobby list passes 1.
            activity.showTagSelector(0)
        }
    }
}
