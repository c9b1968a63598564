/*
 * Toggles an interest tag's selection when its row is tapped, and keeps the activity's hobbyTags
 * list, the counter heading and the interest list in step. The selection is stored on the tag
 * itself as the string "True" or "False".
 */
package com.jalvitra.shimi.ui.ai

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.bean.beans.SingleTag
import com.jalvitra.shimi.comn.utils.ToastUtils

class InterestToggleClick(private val activity: AIEditActivity) {
    fun toggleInterest(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val item = holder._data as SingleTag

        // 已达上限时不允许再选中未选中的标签
        if (item.selected == "False" &&
            activity.hobbyTags.size >= activity.tagLimit.getMaxInterestTags()) {
            ToastUtils.show("当前选择已达${activity.tagLimit.getMaxInterestTags()}个，无法新增标签")
            return
        }
        // Any value other than "True" becomes "True". For example, with a limit of 5 and 4 tags
        // chosen, selecting one more makes 5, and the heading then reads (5/5).
        item.selected = if (item.selected == "True") "False" else "True"
        if (item.selected == "True") activity.hobbyTags.add(item)
        else activity.hobbyTags.remove(item)
        activity.findViewById<TextView>(R.id.tv_xingqu).text = "兴趣爱好（${activity.hobbyTags.size}/${activity.tagLimit.getMaxInterestTags()}）"
        activity.findViewById<RecyclerView>(R.id.rv_xingqu).adapter?.notifyDataSetChanged()
    }
}
