/*
 * Toggles a language-style tag on tap, keeping activity.languageTags matched to each tag's
 * selected string and capped at tagLimit.languageMax, then refreshes the count label and the list.
 */
package com.jalvitra.shimi.ui.ai

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.bean.beans.SingleTag
import com.jalvitra.shimi.comn.utils.ToastUtils

/** 语言风格的点击回调：切换选中状态，未选中的标签在达到上限时不再允许选中。 */
internal class LanguageTagSelectListener(private val activity: AICreateActivity, private val view: View) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val tag = holder.getModel<SingleTag>()
        // The cap applies only to a "False" tag, so at languageMax 2 with two chosen, deselecting
        // still works and the label falls to 1/2.
        if (tag.selected == "False" && activity.languageTags.size >= activity.tagLimit.languageMax) {
            ToastUtils.show("当前选择已达${activity.tagLimit.languageMax}个，无法新增标签")
            return
        }
        tag.selected = if (tag.selected != "True") "True" else "False"
        if (tag.selected == "True") {
            activity.languageTags.add(tag)
        } else {
            activity.languageTags.remove(tag)
        }
        view.findViewById<TextView>(R.id.tv_yuyan).text =
            "语言风格（${activity.languageTags.size}/${activity.tagLimit.languageMax}）"
        // The whole rv_yuyan adapter is notified so every row shows its current selected state.
        view.findViewById<RecyclerView>(R.id.rv_yuyan).adapter?.notifyDataSetChanged()
    }
}
