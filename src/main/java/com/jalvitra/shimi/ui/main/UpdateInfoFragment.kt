/*
 * A centred dialog on the common dialog layout tells the user which of nickname and avatar the
 * caller flagged as still default. Its positive button opens EditInfoActivity, and both buttons
 * close it.
 */
package com.jalvitra.shimi.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.core.ui.homepage.EditInfoActivity

/** Asks a user who still has the default nickname or avatar ("True") to change them in edit info. */
class UpdateInfoFragment : BaseDialogFragment() {

    companion object {
        /**
         * Both flags travel as strings. initViews treats a flag as set only when its text is
         * exactly "True", so any other value leaves that item out of the message.
         */
        fun newInstance(defaultNickname: String, defaultHeader: String) = UpdateInfoFragment().apply {
            arguments = Bundle().apply {
                putString("DefaultNickname", defaultNickname)
                putString("DefaultHeader", defaultHeader)
            }
        }
    }

    override fun getLayoutId() = R.layout.dialog_common

    override fun configDialog() = setGravityAndMargin(Gravity.CENTER, 40)

    override fun initViews() {
        // listOfNotNull drops each item that is not flagged. With both flagged, the two words are
        // joined; with one flagged, only that word is inserted; with neither, the list is empty
        // and nothing is inserted into the sentence.
        val what = listOfNotNull(
            "昵称".takeIf { arguments?.getString("DefaultNickname") == "True" },
            "头像".takeIf { arguments?.getString("DefaultHeader") == "True" }
        ).joinToString("和")
        val root = requireView()
        root.findViewById<TextView>(R.id.tv_common_title).text = "完善资料"
        root.findViewById<TextView>(R.id.tv_common_content).text = "你还在使用默认$what，去修改一下吧"
        root.findViewById<TextView>(R.id.tv_common_negative).apply {
            text = "取消"
            click { dismiss() }
        }
        root.findViewById<TextView>(R.id.tv_common_positive).apply {
            text = "去修改"
            // requireContext is read while the dialog is still attached, before dismiss runs.
            click {
                startActivity(Intent(requireContext(), EditInfoActivity::class.java))
                dismiss()
            }
        }
    }
}
