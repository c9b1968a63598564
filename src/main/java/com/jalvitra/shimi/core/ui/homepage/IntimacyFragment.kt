/*
 * Lists the home page user's close friends from the activity-scoped HomePageViewModel as text
 * rows, built once when the dialog is created.
 */
package com.jalvitra.shimi.core.ui.homepage

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.jalvitra.shimi.core.viewmodel.HomePageViewModel

/** 亲密度: the users closest to the home page's user, with their intimacy. */
class IntimacyFragment : DialogFragment() {
    private val homePageViewModel by activityViewModels<HomePageViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Each row is the nickname, two spaces, then 亲密度 and the value; no loaded list gives an
        // empty dialog.
        val list = homePageViewModel.intimacyList().value.orEmpty().map { "${it.nickname}  亲密度 ${it.intimacy}" }
        return AlertDialog.Builder(requireContext()).setTitle("亲密好友").setItems(list.toTypedArray(), null).create()
    }
}
