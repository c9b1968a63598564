/*
 * Holds one feed page's posts as ReactiveData in a LiveData that the view reads through
 * dynamicList(). load fetches the list for the given form in viewModelScope. requestVm runs the
 * first block, and on failure the second block stores the error as ReactiveData via toErrorData.
 */
package com.jalvitra.shimi.core.ui.main.dynamic_square

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.DynamicBean
import com.jalvitra.shimi.comn.bean.forms.DynamicListForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.DynamicService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.unwrapRoot
import kotlinx.coroutines.launch

/** The posts of one feed page. */
class DynamicTabViewModel : BaseViewModel() {
    private val dynamicList = MutableLiveData<ReactiveData<List<DynamicBean>>>()

    /**
     * Returns the mutable LiveData itself, so callers can also set values into it.
     */
    fun dynamicList(): MutableLiveData<ReactiveData<List<DynamicBean>>> = dynamicList

    fun load(form: DynamicListForm) {
        viewModelScope.launch {
            requestVm({
                val list = ServiceLocator.create(DynamicService::class.java).dynamicList(form).unwrapRoot()
                // Each successful load replaces the previous list rather than appending to it.
                dynamicList.value = ReactiveData(NetStateType.SUCCESS, list)
            }, { dynamicList.value = it.toErrorData() })
        }
    }
}
