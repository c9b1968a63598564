/*
 * Binds each personality row through the activity's shared tag-holder binding.
 */
package com.jalvitra.shimi.ui.ai

import com.drake.brv.BindingAdapter

class PersonalityBindHolder(private val activity: AIEditActivity) {
    fun bindPersonality(holder: BindingAdapter.BindingViewHolder) {
        activity.bindTagHolder(holder)
    }
}
