/*
 * Fetches the AI character list into roleList. A failure only shows a toast with the error message
 * and keeps the previous list.
 */
package com.jalvitra.shimi.ui.ai

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.bean.beans.AIRoleBean
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.AIService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch

class AIHallViewModel : BaseViewModel() {
    val roleList = MutableLiveData<List<AIRoleBean>>()

    fun load() {
        viewModelScope.launch {
            // The service is created anew on each call. The value is posted only after unwrapRoot
            // succeeds.
            requestVm({ roleList.value = ServiceLocator.create(AIService::class.java).hallList().unwrapRoot() }, { ToastUtils.show(it.message) })
        }
    }
}
