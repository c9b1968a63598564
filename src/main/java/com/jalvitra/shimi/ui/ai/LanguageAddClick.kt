/*
 * Handles the add-language action: if languageTags already holds at least the language limit, it
 * shows a toast naming that limit; otherwise it opens tag selector 2.
 */
package com.jalvitra.shimi.ui.ai

import com.drake.brv.BindingAdapter
import com.jalvitra.shimi.comn.utils.ToastUtils

class LanguageAddClick(private val activity: AIEditActivity) {
    fun addLanguage(holder: BindingAdapter.BindingViewHolder, position: Int) {
        if (activity.languageTags.size >=
            activity.tagLimit.getMaxLanguageTags()) {
            ToastUtils.show("当前选择已达${activity.tagLimit.getMaxLanguageTags()}个，无法新增标签")
            return
        }
        activity.showTagSelector(2)
    }
}
