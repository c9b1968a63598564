/*
 * Returns the dialog_invite_on_mic layout resource ID each time it is invoked.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.core.R

internal object InviteDialogLayoutProvider : () -> Int {
    override fun invoke() = R.layout.dialog_invite_on_mic
}
