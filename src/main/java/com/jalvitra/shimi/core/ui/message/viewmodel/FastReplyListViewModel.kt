/*
 * Holds the quick-reply screen's state in LiveData and runs each server call in viewModelScope
 * through requestVm. Loading the user's replies and the hot replies is delegated to action objects
 * that receive this view model. Adding a reply publishes the created reply in addedReply. Deleting
 * a reply reloads the user's list only after the server confirms. selectReply makes no request and
 * just publishes the chosen reply.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.beans.QuickReplyBean
import com.jalvitra.shimi.comn.bean.forms.QuickReplyForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch

/** The quick replies: the user's own (kept by the server, at most [replyNumLimit]), the hot ones, and the one chosen to send. */
class FastReplyListViewModel : BaseViewModel() {
    private val quickReplyService by lazy(QuickReplyServiceProvider)
    private val reply = FastReplyLiveDataFactory()
    private val hotReplyList = QuickReplyListLiveDataFactory()
    private val addedReply = QuickReplyLiveDataFactory()
    private val selectedReply = SelectedQuickReplyLiveDataFactory()

    /**
     * Stays 0 until setReplyNumLimit is called, and addQuickReply does not check it.
     */
    var replyNumLimit = 0
        private set

    fun replyLiveData() = reply

    fun hotReplyListLiveData() = hotReplyList

    /** A reply just added. */
    fun addedReply(): LiveData<QuickReplyBean> = addedReply

    fun selectedReply(): LiveData<QuickReplyBean> = selectedReply

    fun setReplyNumLimit(replyNumLimit: Int) {
        this.replyNumLimit = replyNumLimit
    }

    fun queryReplyList() {
        viewModelScope.launch { requestVm(QueryReplyListAction(this@FastReplyListViewModel), QueryReplyListErrorHandler) }
    }

    fun queryHotReplyList() {
        viewModelScope.launch { requestVm(QueryHotReplyListAction(this@FastReplyListViewModel), QueryHotReplyListErrorHandler) }
    }

    fun addQuickReply(content: String) {
        viewModelScope.launch {
            // The toast shows busiMessage only for a ResponseError; any other error passes null to
            // ToastUtils.show.
            requestVm({ addedReply.value = quickReplyService.addQuickReply(QuickReplyForm(content = content)).unwrapRoot() },
                { ToastUtils.show((it as? ResponseError)?.busiMessage) })
        }
    }

    fun delQuickReply(bean: QuickReplyBean) {
        viewModelScope.launch {
            requestVm({
                quickReplyService.delQuickReply(QuickReplyForm(bean.id)).unwrapRoot()
                // Runs only after the delete succeeded, so a failed delete leaves the shown list
                // as it was; queryReplyList starts its own coroutine.
                queryReplyList()
            }, DelQuickReplyErrorLambda)
        }
    }

    fun selectReply(bean: QuickReplyBean) {
        selectedReply.value = bean
    }

    companion object {
        /**
         * Lets code outside the class reach a model's private service; the first read creates it
         * through lazy.
         */
        fun quickReplyService(model: FastReplyListViewModel) = model.quickReplyService
    }
}
