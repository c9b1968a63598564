/*
 * Loads the full quick-reply list, stores the whole unwrapped FastReplyBean in replyLiveData, then
 * passes its replyNumLimit to the view model.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.bean.beans.FastReplyBean
import com.jalvitra.shimi.comn.request.unwrapRoot

/**
 * 查询快捷回复列表
 */
internal class QueryReplyListAction(
    private val model: FastReplyListViewModel
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val root = FastReplyListViewModel.quickReplyService(model).queryReplyList()

        val fastReplyBean = root.unwrapRoot<FastReplyBean>()
        // setValue notifies active observers at once, so they run before the limit on the next
        // line is stored.
        model.replyLiveData().value = fastReplyBean
        model.setReplyNumLimit(replyNumLimit = fastReplyBean.replyNumLimit)
    }
}
