package com.jalvitra.shimi.core.viewmodel

/**
 * Handles a failed block request by printing the stack trace, with no state change or message to
 * the user.
 */
internal suspend fun HomePageViewModel.blackUserErrorHandler(exception: Throwable) {
    exception.printStackTrace()
}
