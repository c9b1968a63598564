package com.jalvitra.shimi.comn.base.dialog

import android.app.Activity
import android.app.AlertDialog
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * A confirm dialog over [activity]: a title, a message (its links can be clicked) and a left and
 * a right button, each closing the dialog and running its [ButtonConfig] action.
 */
class CommonDialog(private val activity: Activity, private val cancelable: Boolean = true) {

    class ButtonConfig(val left: (() -> Unit)? = null, val right: (() -> Unit)? = null)

    fun show(
        message: CharSequence?,
        config: ButtonConfig = ButtonConfig(),
        title: String = "",
        rightText: String = "确定",
        leftText: String = "取消",
        cancelable: Boolean = this.cancelable,
        cancelOnTouchOutside: Boolean = cancelable
    ): AlertDialog? {
        if (activity.isFinishing) return null
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title.ifEmpty { null })
            .setMessage(message)
            .setPositiveButton(rightText) { _, _ -> config.right?.invoke() }
            .setNegativeButton(leftText) { _, _ -> config.left?.invoke() }
            .setCancelable(cancelable)
            .create()
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.show()
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        return dialog
    }
}
