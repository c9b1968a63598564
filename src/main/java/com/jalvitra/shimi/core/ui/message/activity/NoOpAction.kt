/*
 * Zero-argument action whose invoke does nothing, offered as one shared instance.
 */
package com.jalvitra.shimi.core.ui.message.activity

internal class NoOpAction private constructor() : () -> Unit {
    override fun invoke() {
        noOp()
    }

    private fun noOp() {}

    companion object {
        val instance: NoOpAction = NoOpAction()
    }
}
