/*
 * Binds each interest row through the activity's shared tag-holder binding.
 */
package com.jalvitra.shimi.ui.ai

import com.drake.brv.BindingAdapter

class InterestBindHolder(private val activity: AIEditActivity) {
    fun bindInterest(holder: BindingAdapter.BindingViewHolder) {
        activity.bindTagHolder(holder)
    }
}
