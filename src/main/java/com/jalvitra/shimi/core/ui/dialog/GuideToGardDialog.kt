package com.jalvitra.shimi.core.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.jalvitra.shimi.comn.bean.beans.GuardInfoBean

/** Shown on the home page of a user nobody guards yet: invites the visitor to guard them. */
class GuideToGardDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val guard = requireArguments().getSerializable("GuardInfo") as GuardInfoBean
        return AlertDialog.Builder(requireContext())
            .setTitle("守护${guard.targetUserName}")
            .setMessage("还没有人守护TA，成为TA的第一位守护者吧")
            .setPositiveButton("知道了", null)
            .create()
    }

    companion object {
        fun newInstance(guardInfo: GuardInfoBean) = GuideToGardDialog().apply { arguments = bundleOf("GuardInfo" to guardInfo) }
    }
}
