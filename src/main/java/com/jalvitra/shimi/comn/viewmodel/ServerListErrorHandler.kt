/*
 * Suspend error handler that ignores the throwable and runs the optional onDone action.
 */
package com.jalvitra.shimi.comn.viewmodel

internal class ServerListErrorHandler(
        private val onDone: (() -> Unit)?
) : suspend (Throwable) -> Unit {

    override suspend fun invoke(e: Throwable) {
        onDone?.invoke()
    }
}
