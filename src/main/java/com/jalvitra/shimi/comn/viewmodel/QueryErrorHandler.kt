/*
 * A suspending error handler that ignores every throwable it receives.
 */
package com.jalvitra.shimi.comn.viewmodel

internal class QueryErrorHandler : suspend (Throwable) -> Unit {

    override suspend fun invoke(e: Throwable) {
    }
}
