/*
 * Click handler that dismisses the captured dialog fragment, whichever view was clicked.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.View
import com.jalvitra.shimi.comn.base.BaseDialogFragment

internal class DismissDialogClick(private val fragment: BaseDialogFragment) :
    (View) -> Unit {
    override fun invoke(view: View) {
        fragment.dismiss()
    }
}
