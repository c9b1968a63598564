/*
 * Reports failures from updating the chat-up status.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.utils.ToastUtils

internal suspend fun MessageTabViewModel.updateChatUpStatusErrorHandler(e: Throwable) {
    // ResponseError is swallowed silently; any other throwable shows a retry toast.
    when(e){
        is ResponseError->{

        }
        else->{
            ToastUtils.showToast("网络异常，请重试~！")
        }
    }
}
