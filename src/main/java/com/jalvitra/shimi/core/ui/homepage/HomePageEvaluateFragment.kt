/*
 * Shows the home page user's tags as a plain list dialog, read once from the activity-scoped
 * HomePageViewModel when the dialog is created.
 */
package com.jalvitra.shimi.core.ui.homepage

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.jalvitra.shimi.core.viewmodel.HomePageViewModel

/** 评价: the tags that describe the home page user. */
class HomePageEvaluateFragment : DialogFragment() {
    private val homePageViewModel by activityViewModels<HomePageViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no loaded value or a null tag list the dialog opens with no items, and taps on
        // items do nothing since the listener is null.
        val tags = homePageViewModel.evaluateTags().value?.tagList.orEmpty()
        return AlertDialog.Builder(requireContext()).setTitle("印象评价").setItems(tags.toTypedArray(), null).create()
    }
}
