/*
 * Builds a three-item list dialog from the activity-scoped HomePageViewModel, so it reads and
 * writes the same state as its activity. The first two labels reflect the follow and blacklist
 * state at the moment the dialog is created. Choosing follow calls the view model directly, while
 * block and report are set as actions on blackAction for its observers.
 */
package com.jalvitra.shimi.core.ui.homepage

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.jalvitra.shimi.core.viewmodel.HomePageViewModel

/** The more actions of another user's home page: follow, block (or unblock) and report. */
class HomePageActionFragment : DialogFragment() {
    private val homePageViewModel by activityViewModels<HomePageViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null follow state counts as not followed.
        val follow = if (homePageViewModel.followState().value == true) "已关注" else "关注"
        // The blacklist status is a string; only exactly "True" gives the unblock label, so null
        // or any other value shows 加入黑名单.
        val black = if (homePageViewModel.blackStatus().value == "True") "移出黑名单" else "加入黑名单"
        return AlertDialog.Builder(requireContext())
            .setItems(arrayOf(follow, black, "举报")) { _, which ->
                when (which) {
                    // Reads the "UserId" argument set by newInstance; requireArguments throws if
                    // the fragment was created without arguments.
                    0 -> homePageViewModel.follow(requireArguments().getLong("UserId"))
                    1 -> homePageViewModel.blackAction().value = HomePageViewModel.actionBlack()
                    else -> homePageViewModel.blackAction().value = HomePageViewModel.actionReport()
                }
            }
            .create()
    }

    companion object {
        fun newInstance(userId: Long) = HomePageActionFragment().apply { arguments = bundleOf("UserId" to userId) }
    }
}
