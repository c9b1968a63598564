/*
 * Fetches the user's level info for a task type from the user service and publishes the result, or
 * an error tied to the query type, through a LiveData that observers watch. Each requestList call
 * launches a coroutine in viewModelScope and passes success and failure blocks to requestVm, which
 * asks for a loading state only on the initial query.
 */
package com.jalvitra.shimi.core.ui.level

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.QueryType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.UserLevelInfo
import com.jalvitra.shimi.comn.bean.forms.UserLevelForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.toErrorDataWithType
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRoot
import kotlinx.coroutines.launch

class LevelTabViewModel : BaseViewModel() {

    /**
     * Created on first access and then reused for every request from this view model.
     */
    private val service by lazy { ServiceLocator.ServiceCreator.create(UserService::class.java) }

    val dataList by lazy { MutableLiveData<ReactiveData<UserLevelInfo>>() }

    fun requestList(queryType: QueryType, taskType: String) {
        viewModelScope.launch {
            requestVm({
                // Each successful response replaces the previous LiveData value with the unwrapped
                // level info marked as success data.
                dataList.value = unwrapRoot(
                    service.fetchUserLevel(UserLevelForm(taskType))
                ).toSuccessData()
            }, { error ->
                dataList.value = error.toErrorDataWithType(queryType)
            }, needLoadState = queryType == QueryType.INIT)
        }
    }
}
