/*
 * Failure callback for the quick-reply list query; it ignores the Throwable, so nothing changes.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

/**
 * 查询快捷回复列表 请求失败
 */
internal object QueryReplyListErrorHandler : suspend (Throwable) -> Unit {
    override suspend fun invoke(e: Throwable) {

    }

}
