/*
 * Shared callback with an empty body, for places that need a () -> Unit.
 */
package com.jalvitra.shimi.core.ui.message.activity

object EmptyAction : () -> Unit {
    override fun invoke() { }
}
