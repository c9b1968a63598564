/*
 * Shows a centered dialog with bolded title and continue labels that offers to keep going or
 * abandon. The base class calls the lifecycle hooks, and initViews needs the layout from
 * getLayoutId to be inflated already. Abandoning dismisses the dialog, finishes the host activity,
 * then opens the login route.
 */
package com.jalvitra.shimi.ui.login

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.ext.setBoldStroke
import com.jalvitra.shimi.comn.ext.setOnPreventDoubleClickListener

class FillInformationCancelConfirmFragment: BaseDialogFragment() {

    override fun configDialog() {
        setWindowParams(Gravity.CENTER, 46, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_title).setBoldStroke()
        requireView().findViewById<TextView>(R.id.tv_continue).setBoldStroke()

        val tv_continue = requireView().findViewById<TextView>(R.id.tv_continue)
        tv_continue.setOnPreventDoubleClickListener {
            dismiss()
        }

        val tv_abandon = requireView().findViewById<TextView>(R.id.tv_abandon)
        // Dismissal comes first, then the activity finishes, so neither the dialog nor the host
        // activity stays open once the login route starts.
        tv_abandon.setOnPreventDoubleClickListener {
            dismiss()
            requireActivity().finish()
            ARouter.getInstance().build("/app/activity/LoginActivity").navigation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fill_information_cancel_confirm
    }
}
