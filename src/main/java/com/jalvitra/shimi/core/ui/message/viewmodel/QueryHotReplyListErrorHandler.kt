/*
 * Failure callback for the hot quick-reply query; it ignores the Throwable, so nothing changes.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

/**
 * 查询热门快捷回复 请求失败
 */
internal object QueryHotReplyListErrorHandler : suspend (Throwable) -> Unit {
    override suspend fun invoke(e: Throwable) {

    }
}
