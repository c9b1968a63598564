/*
 * Handles errors from the visitor check by ignoring every failure.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

internal suspend fun MessageTabViewModel.checkWhoSeeMeErrorHandler(e: Throwable) {
    // 查询失败时不做处理
}
