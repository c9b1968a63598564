/*
 * Configures a keyboard state listener builder so that keyboard visibility and height changes go
 * to a handler that ignores them.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.effective.android.panel.interfaces.listener.OnKeyboardStateListenerBuilder

internal object KeyboardRegistrar : (OnKeyboardStateListenerBuilder) -> Unit {
    override fun invoke(builder: OnKeyboardStateListenerBuilder) {
        builder.onKeyboardChange(NoOpKeyboardChange)
    }
}
