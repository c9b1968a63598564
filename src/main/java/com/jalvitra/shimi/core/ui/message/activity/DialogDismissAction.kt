/*
 * Callback that dismisses the captured alert dialog when invoked.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.app.AlertDialog

internal class DialogDismissAction(private val dialog: AlertDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
