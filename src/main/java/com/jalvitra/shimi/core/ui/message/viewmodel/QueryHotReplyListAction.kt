/*
 * Loads the hot quick-reply list through the view model's service, then publishes only the list
 * field of the unwrapped FastReplyBean to hotReplyListLiveData.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.bean.beans.FastReplyBean
import com.jalvitra.shimi.comn.request.unwrapRoot

/**
 * 查询热门快捷回复
 */
internal class QueryHotReplyListAction(
    private val model: FastReplyListViewModel
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val root = FastReplyListViewModel.quickReplyService(model).queryHotReplyList()
        val replyListBean = root.unwrapRoot<FastReplyBean>()
        // This uses setValue rather than postValue, so the coroutine must resume on the main
        // thread here.
        model.hotReplyListLiveData().value = replyListBean.list
    }
}
