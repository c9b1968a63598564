/*
 * Dialog where the user submits an invite code. It shares InviteCodeViewModel with its host
 * activity, so the host sees the result and decides when to close it.
 */
package com.jalvitra.shimi.ui.dialog

import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.viewmodel.InviteCodeViewModel

/** Entering the invite code of the user who invited this one; the host closes it once bound. */
class InviteCodeFragment : BaseDialogFragment() {

    /**
     * activityViewModels scopes the model to the host activity, not to this dialog.
     */
    private val viewModel: InviteCodeViewModel by activityViewModels()

    override fun getLayoutId() = R.layout.dialog_invite_code

    /**
     * Centers the dialog with a margin of 40 on the sides.
     */
    override fun configDialog() = setGravityAndMargin(Gravity.CENTER, 40)

    override fun initViews() {
        val code = requireView().findViewById<EditText>(R.id.et_invite_code)
        requireView().findViewById<View>(R.id.tv_invite_submit).click {
            // The code is trimmed. Checking whether it is empty is left to the view model.
            viewModel.bindInviteCode(code.text.toString().trim())
        }
    }
}
