/*
 * Sends one post's text to DynamicService.publish and reports the outcome in publishResult.
 * Success carries SUCCESS with the returned post, and failure carries the error as converted by
 * toErrorData. ServiceLocator creates the service anew on each call.
 */
package com.jalvitra.shimi.core.ui.publish

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.DynamicBean
import com.jalvitra.shimi.comn.bean.forms.PublishDynamicForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.DynamicService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.unwrapRoot
import kotlinx.coroutines.launch

class PublishStateViewModel : BaseViewModel() {
    private val publishResult = MutableLiveData<ReactiveData<DynamicBean>>()

    /**
     * Returns the MutableLiveData itself, so callers can also write to it.
     */
    fun publishResult(): MutableLiveData<ReactiveData<DynamicBean>> = publishResult

    /**
     * Each call starts its own request, and each completion writes publishResult, which the
     * activity observes.
     */
    fun publish(content: String) {
        viewModelScope.launch {
            requestVm({
                val post = ServiceLocator.create(DynamicService::class.java).publish(PublishDynamicForm(content)).unwrapRoot()
                publishResult.value = ReactiveData(NetStateType.SUCCESS, post)
            }, { publishResult.value = it.toErrorData() })
        }
    }
}
