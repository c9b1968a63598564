/*
 * Receives panel size changes with the orientation and the old and new width and height; its body
 * only tests whether the panel is a PanelView.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView

internal object PanelStateListener :
    (IPanelView?, Boolean, Int, Int, Int, Int) -> Unit {
    override fun invoke(
        panelView: IPanelView?,
        portrait: Boolean,
        oldWidth: Int,
        oldHeight: Int,
        width: Int,
        height: Int
    ) {
        if (panelView is PanelView) {
            panelView.id
        }
    }
}
