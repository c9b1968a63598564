/*
 * Binds each language row through the activity's shared tag-holder binding.
 */
package com.jalvitra.shimi.ui.ai

import com.drake.brv.BindingAdapter

class LanguageBindHolder(private val activity: AIEditActivity) {
    fun bindLanguage(holder: BindingAdapter.BindingViewHolder) {
        activity.bindTagHolder(holder)
    }
}
