/*
 * Opens the language-style tag selector from the add item, unless activity.languageTags already
 * holds tagLimit.languageMax tags.
 */
package com.jalvitra.shimi.ui.ai

import com.drake.brv.BindingAdapter
import com.jalvitra.shimi.comn.utils.ToastUtils

/** 语言风格 "+添加" 项的点击回调：未达上限时打开标签选择。 */
internal class LanguageAddTagListener(private val activity: AICreateActivity) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // At or above the cap it only shows a toast and opens nothing.
        if (activity.languageTags.size >= activity.tagLimit.languageMax) {
            ToastUtils.show("当前选择已达${activity.tagLimit.languageMax}个，无法新增标签")
        } else {
            // The personality list passes 0 and the hobby list 1.
            activity.showTagSelector(2)
        }
    }
}
