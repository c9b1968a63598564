package com.jalvitra.shimi.ui.ai

import android.view.View

/** 点击时让选择器回传结果并关闭。 */
internal class DismissPickerListener(private val activity: AICreateActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // Both calls are skipped when pickerView is null, and H() always runs before f().
        activity.pickerView?.H()
        activity.pickerView?.f()
    }
}
