// Stand-in for PanelSwitchHelper's listener builders (com.effective.android.panel, not served).
package com.effective.android.panel.interfaces.listener

import android.view.View
import com.effective.android.panel.view.panel.IPanelView

/** What PanelSwitchHelper tells of its states: keyboard, no panel, a panel and its size. */
class OnPanelChangeListenerBuilder {
    internal var keyboard: (() -> Unit)? = null
    internal var none: (() -> Unit)? = null
    internal var panel: ((IPanelView?) -> Unit)? = null
    internal var panelSize: ((IPanelView?, Boolean, Int, Int, Int, Int) -> Unit)? = null

    fun onKeyboard(onKeyboard: () -> Unit) {
        keyboard = onKeyboard
    }

    fun onNone(onNone: () -> Unit) {
        none = onNone
    }

    fun onPanel(onPanel: (IPanelView?) -> Unit) {
        panel = onPanel
    }

    fun onPanelSizeChange(onPanelSizeChange: (IPanelView?, Boolean, Int, Int, Int, Int) -> Unit) {
        panelSize = onPanelSizeChange
    }
}

class OnKeyboardStateListenerBuilder {
    internal var change: ((Boolean, Int) -> Unit)? = null

    fun onKeyboardChange(onKeyboardChange: (Boolean, Int) -> Unit) {
        change = onKeyboardChange
    }
}

class OnEditFocusChangeListenerBuilder {
    internal var focus: ((View?, Boolean) -> Unit)? = null

    fun onFocusChange(onFocusChange: (View?, Boolean) -> Unit) {
        focus = onFocusChange
    }
}

class OnViewClickListenerBuilder {
    internal var clickBefore: ((View?) -> Unit)? = null

    fun onClickBefore(onClickBefore: (View?) -> Unit) {
        clickBefore = onClickBefore
    }
}
