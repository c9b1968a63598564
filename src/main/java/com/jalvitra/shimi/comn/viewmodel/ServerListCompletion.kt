/*
 * Suspend completion callback that runs the optional onDone action, if one was given.
 */
package com.jalvitra.shimi.comn.viewmodel

internal class ServerListCompletion(
        private val onDone: (() -> Unit)?
) : suspend () -> Unit {
    override suspend fun invoke() {
        onDone?.invoke()
    }
}
