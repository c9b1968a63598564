/*
 * Shows a dialog with one text field. Tapping 保存 posts an UpdateUserInfoForm carrying only mySign
 * to the default EventBus; the dialog makes no network call itself.
 */
package com.jalvitra.shimi.core.ui.homepage

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.jalvitra.shimi.comn.bean.forms.UpdateUserInfoForm
import org.greenrobot.eventbus.EventBus

/** 交友宣言: edits the sentence; saving hands it to the profile editor as an UpdateUserInfoForm. */
class EditSocialWishFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The field starts empty, and whatever it holds when saved, empty text included, is posted
        // as mySign.
        val input = EditText(requireContext()).apply { hint = "介绍一下自己，想找什么样的TA" }
        return AlertDialog.Builder(requireContext()).setTitle("交友宣言").setView(input)
            .setPositiveButton("保存") { _, _ -> EventBus.getDefault().post(UpdateUserInfoForm(mySign = input.text.toString())) }
            .setNegativeButton("取消", null)
            .create()
    }
}
