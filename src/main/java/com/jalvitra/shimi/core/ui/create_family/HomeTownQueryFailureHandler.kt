/*
 * Swallows hometown query failures, so homeTown keeps whatever value it held before.
 */
package com.jalvitra.shimi.core.ui.create_family

class HomeTownQueryFailureHandler : suspend (Throwable) -> Unit {
    override suspend operator fun invoke(throwable: Throwable) {
        // Failures are ignored.
    }
}
