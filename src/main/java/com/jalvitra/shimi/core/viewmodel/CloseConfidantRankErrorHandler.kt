/*
 * Receives errors from the close-confidant ranking request; the body is empty, so nothing happens.
 */
package com.jalvitra.shimi.core.viewmodel

internal suspend fun HomePageViewModel.closeConfidantRankErrorHandler(throwable: Throwable) {

}
