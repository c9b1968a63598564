/*
 * A centred dialog with one copy action that reports "copy" to the listener and then closes.
 */
package com.jalvitra.shimi.core.ui.message.fragment

import android.view.Gravity
import android.view.View
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.core.R

/** The actions on a chat message held down: "copy". */
class CopyDialogFragment : BaseDialogFragment() {
    interface OnActionListener {
        fun onActionSelected(action: String)
    }

    /**
     * While null, a tap only closes the dialog.
     */
    var listener: OnActionListener? = null

    override fun getLayoutId() = R.layout.dialog_copy

    override fun configDialog() {
        setWindowParams(Gravity.CENTER, 60)
    }

    override fun initViews() {
        requireView().findViewById<View>(R.id.tv_copy).setOnClickListener {
            listener?.onActionSelected("copy")
            dismiss()
        }
    }
}
