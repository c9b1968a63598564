/*
 * Binds the award dialog's content: shows the given award amount and makes the receive image
 * dismiss the dialog when tapped.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.request.ViewUtils
import com.jalvitra.shimi.core.R

internal class AwardDialogBinder(private val awardNum: String) :
    (BaseDialogFragment, View) -> Unit {
    override fun invoke(dialog: BaseDialogFragment, rootView: View) {
        // The amount string is shown exactly as passed, with no formatting.
        rootView.findViewById<TextView>(R.id.tv_award_num).text = awardNum
        ViewUtils.setOnClick(
            rootView.findViewById<ImageView>(R.id.iv_receive),
            DismissDialogClick(dialog)
        )
    }
}
