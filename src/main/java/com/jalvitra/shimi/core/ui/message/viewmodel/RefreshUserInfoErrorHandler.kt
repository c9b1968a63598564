package com.jalvitra.shimi.core.ui.message.viewmodel

/**
 * Ignores a failed user info refresh.
 */
internal suspend fun refreshUserInfoErrorHandler(e: Throwable) {
}
