package com.jalvitra.shimi.ui.ai

import com.drake.brv.BindingAdapter
import com.jalvitra.shimi.comn.utils.ToastUtils

/** 兴趣爱好 "+添加" 项的点击回调：未达上限时打开标签选择。 */
internal class HobbyAddTagListener(private val activity: AICreateActivity) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // The limit is checked with >=, so the selector stays closed once the count equals
        // hobbyMax.
        if (activity.hobbyTags.size >= activity.tagLimit.hobbyMax) {
            ToastUtils.show("当前选择已达${activity.tagLimit.hobbyMax}个，无法新增标签")
        } else {
            // This passes 1, while the personality list passes 0 and the language-style list 2.
            activity.showTagSelector(1)
        }
    }
}
