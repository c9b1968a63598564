/*
 * Configures a keyboard state listener builder so that keyboard changes go to the shared
 * KeyboardStateIgnorer. invoke only delegates to install, and the single shared instance holds no
 * state.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.effective.android.panel.interfaces.listener.OnKeyboardStateListenerBuilder

internal class KeyboardListenerInstaller private constructor() :
    (OnKeyboardStateListenerBuilder) -> Unit {
    override fun invoke(builder: OnKeyboardStateListenerBuilder) {
        install(builder)
    }

    private fun install(builder: OnKeyboardStateListenerBuilder) {
        builder.onKeyboardChange(KeyboardStateIgnorer.instance)
    }

    companion object {
        val instance: KeyboardListenerInstaller = KeyboardListenerInstaller()
    }
}
