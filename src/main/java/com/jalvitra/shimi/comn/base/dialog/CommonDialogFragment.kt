/*
 * Shows a centred confirm dialog built from the dialog_common layout. newInstance copies its
 * arguments into private fields of a new fragment, and initViews reads those fields to fill the
 * title, the content and the two buttons. Each button dismisses the dialog first and then runs its
 * action from DialogButtons.
 */
package com.jalvitra.shimi.comn.base.dialog

import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView
import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.ext.gone
import com.jalvitra.shimi.comn.ext.singleClick

/**
 * A confirm dialog fragment: a title, a content (its links can be clicked), a positive button
 * and, unless isJustOneButton, a negative one; each closes the dialog and runs its action. The
 * texts and actions live in fields, so they are set through [newInstance].
 */
class CommonDialogFragment : BaseDialogFragment() {

    /**
     * Either action may be null, and a button without an action still closes the dialog.
     */
    class DialogButtons(val negative: (() -> Unit)? = null, val positive: (() -> Unit)? = null)

    companion object {
        fun newInstance(
            title: String = "",
            content: CharSequence = "",
            positiveText: String = "确定",
            negativeText: String = "取消",
            bgResId: Int = 0,
            isJustOneButton: Boolean = false,
            isCancelable: Boolean = true,
            dialogButtons: DialogButtons = DialogButtons()
        ) = CommonDialogFragment().also {
            // The fields are set right after construction, so they already hold their values when
            // initViews reads them.
            it.title = title
            it.content = content
            it.positiveText = positiveText
            it.negativeText = negativeText
            it.bgResId = bgResId
            it.isJustOneButton = isJustOneButton
            // isCancelable is DialogFragment's own property, not one of the fields below.
            it.isCancelable = isCancelable
            it.buttons = dialogButtons
        }
    }

    private var title = ""
    private var content: CharSequence = ""
    private var positiveText = ""
    private var negativeText = ""
    /**
     * 0 means no background resource, and the layout's own background stays.
     */
    private var bgResId = 0
    private var isJustOneButton = false
    private var buttons = DialogButtons()

    override fun getLayoutId(): Int = R.layout.dialog_common

    override fun configDialog() {
        setWindowParams(Gravity.CENTER, 40)
    }

    override fun initViews() {
        val root = requireView()
        if (bgResId != 0) root.setBackgroundResource(bgResId)
        root.findViewById<TextView>(R.id.tv_common_title).apply {
            text = title
            // With an empty title, gone() is applied to the title view.
            if (title.isEmpty()) gone()
        }
        root.findViewById<TextView>(R.id.tv_common_content).apply {
            text = content
            // LinkMovementMethod lets link spans in the content respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        root.findViewById<TextView>(R.id.tv_common_positive).apply {
            text = positiveText
            singleClick {
                // dismiss runs before the action, so whatever the action opens comes after this
                // dialog starts closing.
                dismiss()
                buttons.positive?.invoke()
            }
        }
        root.findViewById<TextView>(R.id.tv_common_negative).apply {
            text = negativeText
            // With one button the negative view is hidden but still gets its text and click
            // handler.
            if (isJustOneButton) gone()
            singleClick {
                dismiss()
                buttons.negative?.invoke()
            }
        }
    }
}
