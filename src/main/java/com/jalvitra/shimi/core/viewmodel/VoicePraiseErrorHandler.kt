/*
 * Receives errors from the voice like request; the body is empty, so nothing happens.
 */
package com.jalvitra.shimi.core.viewmodel

internal suspend fun HomePageViewModel.voicePraiseErrorHandler(throwable: Throwable) {

}
