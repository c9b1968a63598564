package com.jalvitra.shimi.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.QueryType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.UserDetailInfo
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.toErrorDataWithType
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRoot
import kotlinx.coroutines.launch

/** The mine tab: the own profile (userInfo) and whether an invite code can still be entered. */
class MineViewModel : BaseViewModel() {

    private val userService by lazy { ServiceLocator.create(UserService::class.java) }

    val userInfo by lazy { MutableLiveData<ReactiveData<UserDetailInfo>>() }

    /** Every failed load, for its message and for the busiCodes that send the user to a step still to do. */
    val actionResult by lazy { MutableLiveData<ReactiveData<UserDetailInfo>>() }

    val inviteVisible by lazy { MutableLiveData<Boolean>() }

    /** The first load, shown on the state page. */
    fun load() = refresh(QueryType.INIT)

    fun refresh(queryType: QueryType) {
        viewModelScope.launch {
            requestVm({
                userInfo.value = userService.getUserDetail().unwrapRoot().toSuccessData()
            }, {
                userInfo.value = it.toErrorDataWithType(queryType)
                actionResult.value = it.toErrorData()
            }, needLoadState = queryType == QueryType.INIT)
        }
        refreshInviteState()
    }

    /** The tab is shown again: reload without the state page. */
    fun refreshStatus() = refresh(QueryType.REFRESH)

    fun refreshInviteState() {
        viewModelScope.launch {
            requestVm({ inviteVisible.value = userService.getInviteState().unwrapRoot() })
        }
    }
}
