/*
 * Supplies the layout resource used for the red packet award dialog.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.core.R

internal object RedPacketDialogLayout : () -> Int {
    override fun invoke(): Int {
        return R.layout.dialog_red_packet_award
    }
}
