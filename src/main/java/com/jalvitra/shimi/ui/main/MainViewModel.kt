package com.jalvitra.shimi.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.bean.beans.NewcomerTaskInfo
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.unwrapRootDefault
import kotlinx.coroutines.launch

/** The main screen's own state, shared with its tabs. */
class MainViewModel : ViewModel() {
    /** True while the mine tab has new visitors to show: its bottom-bar item shows a dot. */
    val visitorRedPoint = MutableLiveData<Boolean>()

    /** The newcomer gift pack the server gives the signed-in user (no tasks once all are done). */
    val newcomerTask = MutableLiveData<NewcomerTaskInfo>()

    /** A failure leaves [newcomerTask] unset: the gift pack is only not shown. */
    fun loadNewcomerTask() {
        viewModelScope.launch {
            runCatching { ServiceLocator.create(UserService::class.java).getNewcomerTask().unwrapRootDefault() }
                .onSuccess { newcomerTask.value = it }
        }
    }
}
