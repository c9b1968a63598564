/*
 * Toggles a personality tag's selection when its row is tapped, and keeps the activity's
 * personalityTags list, the counter heading and the personality list in step. The selection is
 * stored on the tag itself as the string "True" or "False".
 */
package com.jalvitra.shimi.ui.ai

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.bean.beans.SingleTag
import com.jalvitra.shimi.comn.utils.ToastUtils

class PersonalityToggleClick(private val activity: AIEditActivity) {
    fun togglePersonality(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val item = holder._data as SingleTag

        // 已达上限时不允许再选中未选中的标签
        if (item.selected == "False" &&
            activity.personalityTags.size >= activity.tagLimit.getMaxPersonalityTags()) {
            ToastUtils.show("当前选择已达${activity.tagLimit.getMaxPersonalityTags()}个，无法新增标签")
            return
        }
        // Any value other than "True" becomes "True". For example, with a limit of 5 and 5 tags
        // chosen, deselecting one is still allowed, which leaves 4, and the heading then reads
        // (4/5).
        item.selected = if (item.selected == "True") "False" else "True"
        if (item.selected == "True") activity.personalityTags.add(item)
        else activity.personalityTags.remove(item)
        activity.findViewById<TextView>(R.id.tv_xinge).text = "性格标签（${activity.personalityTags.size}/${activity.tagLimit.getMaxPersonalityTags()}）"
        activity.findViewById<RecyclerView>(R.id.rv_xingge).adapter?.notifyDataSetChanged()
    }
}
