/*
 * Dialog setup hook that places the dialog's window in the center of the screen.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.Gravity
import com.jalvitra.shimi.comn.base.BaseDialogFragment

internal object CenterDialogInit : (BaseDialogFragment) -> Unit {
    override fun invoke(dialog: BaseDialogFragment) {
        dialog.setupWindow(Gravity.CENTER)
    }
}
