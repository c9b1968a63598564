/*
 * Shows a centred dialog with the ChatRiskInfo content from its arguments, an optional details
 * link that opens WebActivity, and an OK button that dismisses it.
 */
package com.jalvitra.shimi.core.ui.dialog

import android.view.Gravity
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.bean.beans.ChatRiskInfo
import com.jalvitra.shimi.comn.ext.gone
import com.jalvitra.shimi.comn.ext.singleClick
import com.jalvitra.shimi.comn.ui.web.WebActivity
import com.jalvitra.shimi.core.R

/** A warning to read before paying: its text, and its details page when it has one. */
class IMRechargeWarningDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(info: ChatRiskInfo) = IMRechargeWarningDialog().apply { arguments = bundleOf("info" to info) }
    }

    override fun getLayoutId(): Int = R.layout.dialog_recharge_warning

    override fun configDialog() {
        setWindowParams(Gravity.CENTER, 40)
    }

    override fun initViews() {
        // The arguments must come from newInstance. Otherwise requireArguments throws, or the cast
        // fails when the entry is missing.
        val info = requireArguments().getSerializable("info") as ChatRiskInfo
        requireView().findViewById<TextView>(R.id.tv_warning_content).text = info.content
        requireView().findViewById<TextView>(R.id.tv_warning_detail).apply {
            // An empty detailUrl hides the link, so no click listener is set on it. Any other url
            // opens in WebActivity when tapped.
            if (info.detailUrl.isEmpty()) gone() else singleClick { WebActivity.start(requireContext(), info.detailUrl) }
        }
        requireView().findViewById<TextView>(R.id.tv_warning_ok).singleClick { dismiss() }
    }
}
