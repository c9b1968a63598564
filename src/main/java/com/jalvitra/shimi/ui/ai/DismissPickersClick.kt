package com.jalvitra.shimi.ui.ai

import android.view.View

class DismissPickersClick(private val activity: AIEditActivity) {
    /**
     * Runs H() then f() on the picker view; does nothing when no picker view is returned.
     */
    fun dismissPickers(view: View) {
        AIEditActivity.getPickerView(activity)?.H()
        AIEditActivity.getPickerView(activity)?.f()
    }
}
