/*
 * Click callback that ignores the clicked View and works only on the activity's pickerView.
 */
package com.jalvitra.shimi.core.ui.homepage

import android.view.View

internal class PickerDismissListener(
    private val activity: EditInfoActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        dismissPickers(view)
    }

    private fun dismissPickers(
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // pickerView is read separately for each call, and returnData runs before dismiss.
        EditInfoActivity.pickerView(activity)?.returnData()
        EditInfoActivity.pickerView(activity)?.dismiss()
    }
}
