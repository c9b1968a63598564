/*
 * A shared do-nothing callback for wherever a () -> Unit is required.
 */
package com.jalvitra.shimi.core.ui.vip

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
