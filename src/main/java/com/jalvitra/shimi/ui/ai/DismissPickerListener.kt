package com.jalvitra.shimi.ui.ai

import android.view.View

/** 点击时让选择器回传结果并关闭。 */
internal class DismissPickerListener(private val activity: AICreateActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // Both calls are skipped when pickerView is null, and returnData() always runs before dismiss().
        activity.pickerView?.returnData()
        activity.pickerView?.dismiss()
    }
}
