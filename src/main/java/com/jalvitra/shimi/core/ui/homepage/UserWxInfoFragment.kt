/*
 * Shows the WeChat number held by the activity-scoped HomePageViewModel, with a 复制 button that
 * passes it and a success text to ColorUtils.copyText.
 */
package com.jalvitra.shimi.core.ui.homepage

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.core.viewmodel.HomePageViewModel

/** The home page user's WeChat number, with a button that copies it. */
class UserWxInfoFragment : DialogFragment() {
    private val homePageViewModel by activityViewModels<HomePageViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read once at creation; with no info or no number, both the message and the copied text
        // are empty.
        val wx = homePageViewModel.userWxInfo().value?.wxNumber.orEmpty()
        return AlertDialog.Builder(requireContext()).setTitle("微信号").setMessage(wx)
            .setPositiveButton("复制") { _, _ -> ColorUtils.copyText(requireContext(), wx, "复制成功") }
            .create()
    }

    companion object {
        /**
         * Takes no arguments; all its data comes from the shared view model.
         */
        fun newInstance() = UserWxInfoFragment()
    }
}
