/*
 * A single shared, stateless action; invoking it has no effect.
 */
package com.jalvitra.shimi.comn.viewmodel

internal object NoOpAction : () -> Unit {

    override fun invoke() {
        // 什么都不做
    }
}
