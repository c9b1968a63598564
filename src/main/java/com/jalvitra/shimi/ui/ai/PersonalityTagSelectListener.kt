/*
 * Toggles a personality tag on tap, keeping activity.personalityTags matched to each tag's
 * selected string and capped at tagLimit.personalityMax, then updates tv_xinge and redraws
 * rv_xingge.
 */
package com.jalvitra.shimi.ui.ai

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.bean.beans.SingleTag
import com.jalvitra.shimi.comn.utils.ToastUtils

/**
 * 性格标签的点击回调：切换选中状态，未选中的标签在达到上限时不再允许选中。
 */
internal class PersonalityTagSelectListener(private val activity: AICreateActivity, private val view: View) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val tag = holder.getModel<SingleTag>()
        // The cap is checked before the flip and only for a "False" tag, so at personalityMax 4
        // with four chosen, tapping a chosen tag still drops the label to 3/4.
        if (tag.selected == "False" && activity.personalityTags.size >= activity.tagLimit.personalityMax) {
            ToastUtils.show("当前选择已达${activity.tagLimit.personalityMax}个，无法新增标签")
            return
        }
        // Any value except "True" becomes "True"; "True" becomes "False".
        tag.selected = if (tag.selected != "True") "True" else "False"
        if (tag.selected == "True") {
            activity.personalityTags.add(tag)
        } else {
            activity.personalityTags.remove(tag)
        }
        view.findViewById<TextView>(R.id.tv_xinge).text =
            "性格标签（${activity.personalityTags.size}/${activity.tagLimit.personalityMax}）"
        view.findViewById<RecyclerView>(R.id.rv_xingge).adapter?.notifyDataSetChanged()
    }
}
