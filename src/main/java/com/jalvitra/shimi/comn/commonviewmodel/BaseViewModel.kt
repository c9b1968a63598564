/*
 * Base ViewModel with load-state and query-state LiveData and a per-instance request caller id; on
 * clearing it cancels requests unless a subclass opts out, then unregisters from MessageProcessor.
 */
package com.jalvitra.shimi.comn.commonviewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.QueryType
import com.jalvitra.shimi.comn.net.RequestCaller
import com.jalvitra.shimi.comn.helper.FormatHelper
import com.jalvitra.shimi.comn.message_dispatch.MessageProcessor

/**
 * @Description: 基类ViewModel
 */
open class BaseViewModel : ViewModel(), RequestCaller {
    val loadState by lazy { MutableLiveData<NetState>() }
    protected val queryState = MutableLiveData<QueryType>()

    // 查询信息
    fun queryInfo(queryType: QueryType = QueryType.INIT) {
        // Setting value must happen on the main thread; callers that omit the argument send INIT.
        queryState.value = queryType
    }

    /**
     * Generated once per instance, so every call returns the same id.
     */
    private val requestCallerId = FormatHelper.createRequestCallerId()

    // 获取请求调用方的id
    override fun getRequestCallerId(): String {
        return requestCallerId
    }

    // ViewModel 清除时，取消请求
    override fun onCleared() {
        super.onCleared()
        if (needClearRequest()) {
            cancelRequests()
        }
        // Runs even when needClearRequest returns false.
        MessageProcessor.unregister(this)
    }

    // 供子类继承, 如果子类不需要清除请求的功能, 重写并返回false
    open fun needClearRequest() = true
}
