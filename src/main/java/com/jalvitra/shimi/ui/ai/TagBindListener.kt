package com.jalvitra.shimi.ui.ai

import com.drake.brv.BindingAdapter

/**
 * 标签列表的 onBind 回调，交由宿主 Activity 的 bindTagHolder(holder) 绑定。
 */
internal class TagBindListener(private val activity: AICreateActivity) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // All three tag lists share this Activity method for binding.
        activity.bindTagHolder(holder)
    }
}
