package com.jalvitra.shimi.comn.base.dialog

import android.app.AlertDialog
import android.content.Context
import com.jalvitra.shimi.comn.bean.beans.BottomAction

/** A list of actions at the bottom of the screen; a tap closes it and hands the action on. */
class BottomActionDialog(private val context: Context, private val actions: List<BottomAction>, private val listener: OnActionListener) {

    fun interface OnActionListener {
        fun onAction(action: BottomAction)
    }

    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setItems(actions.map { it.name }.toTypedArray()) { _, which -> listener.onAction(actions[which]) }
        .setNegativeButton("取消", null)
        .show()
}
