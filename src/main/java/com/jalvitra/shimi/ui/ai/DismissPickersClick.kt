package com.jalvitra.shimi.ui.ai

import android.view.View

class DismissPickersClick(private val activity: AIEditActivity) {
    /**
     * Hands the picker view's data back, then closes it; does nothing when no picker view is returned.
     */
    fun dismissPickers(view: View) {
        activity.pickerView?.returnData()
        activity.pickerView?.dismiss()
    }
}
