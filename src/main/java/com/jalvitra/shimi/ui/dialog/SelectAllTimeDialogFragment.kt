/*
 * Shows a dialog anchored to the bottom of the screen with three time-range choices. Each choice
 * calls the matching `Callback` method and then closes the dialog. The host sets `callback` before
 * the user taps. If it is null, every button only closes the dialog.
 */
package com.jalvitra.shimi.ui.dialog

import android.view.Gravity
import android.view.WindowManager
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.ext.clickWithTrigger
import kotlinx.android.synthetic.main.dialog_select_all_time.*

class SelectAllTimeDialogFragment : BaseDialogFragment() {

    interface Callback {
        fun select24Hours()
        fun select3Days()
        fun select7Days()
        fun onCancel()
    }

    // A null value makes all options just dismiss, with no selection reported.
    var callback: Callback? = null

    override fun configDialog() {
        setGravityAndSize(
            Gravity.BOTTOM,
            height = WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initViews() {

        // Unlike `tv_cancel`, the close icon does not call `onCancel`, so the host gets no notice
        // when the dialog is closed this way.
        iv_close.clickWithTrigger {
            dismiss()
        }
        tv_time_24_hour.clickWithTrigger {
            callback?.select24Hours()
            dismiss()
        }
        tv_time_3_day.clickWithTrigger {
            callback?.select3Days()
            dismiss()
        }
        tv_time_7_day.clickWithTrigger {
            callback?.select7Days()
            dismiss()
        }
        tv_cancel.clickWithTrigger {
            callback?.onCancel()
            dismiss()

        }

    }

    override fun getLayoutId(): Int = R.layout.dialog_select_all_time

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
