/*
 * Failure callback for the quick-reply deletion request; it ignores the Throwable, so nothing
 * changes.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

/**
 * 删除快捷回复 请求失败lambda
 */
internal object DelQuickReplyErrorLambda : suspend (Throwable) -> Unit {
    override suspend fun invoke(e: Throwable) {

    }
}
