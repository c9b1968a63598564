/*
 * Toggles a language-style tag's selection when its row is tapped, and keeps the activity's
 * languageTags list, the counter heading and the language list in step. The selection is stored on
 * the tag itself as the string "True" or "False".
 */
package com.jalvitra.shimi.ui.ai

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.bean.beans.SingleTag
import com.jalvitra.shimi.comn.utils.ToastUtils

class LanguageToggleClick(private val activity: AIEditActivity) {
    fun toggleLanguage(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val item = holder._data as SingleTag

        // 已达上限时不允许再选中未选中的标签
        if (item.selected == "False" &&
            activity.languageTags.size >= activity.tagLimit.getMaxLanguageTags()) {
            ToastUtils.show("当前选择已达${activity.tagLimit.getMaxLanguageTags()}个，无法新增标签")
            return
        }
        // Any value other than "True" becomes "True". For example, with a limit of 3 and 3 tags
        // chosen, deselecting one leaves 2, and the heading then reads (2/3).
        item.selected = if (item.selected == "True") "False" else "True"
        if (item.selected == "True") activity.languageTags.add(item)
        else activity.languageTags.remove(item)
        activity.findViewById<TextView>(R.id.tv_yuyan).text = "语言风格（${activity.languageTags.size}/${activity.tagLimit.getMaxLanguageTags()}）"
        activity.findViewById<RecyclerView>(R.id.rv_yuyan).adapter?.notifyDataSetChanged()
    }
}
