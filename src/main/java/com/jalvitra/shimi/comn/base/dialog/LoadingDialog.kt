package com.jalvitra.shimi.comn.base.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes
import com.jalvitra.shimi.comn.ext.dp2px

/** A small dialog with a message, shown while something is under way. */
class LoadingDialog(context: Context) : Dialog(context) {
    private val message = TextView(context).apply { setPadding(dp2px(24), dp2px(16), dp2px(24), dp2px(16)) }

    init {
        setContentView(message)
    }

    fun showMessage(@StringRes resId: Int) {
        message.setText(resId)
        show()
    }
}
