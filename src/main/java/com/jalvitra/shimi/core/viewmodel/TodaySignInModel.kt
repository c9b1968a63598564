/*
 * Drives the daily sign-in screen through four LiveData. Three of them are ReactiveData, so
 * observers can tell success from error. loadSignInInfo fills the day list and the reminder switch
 * from one request. signIn posts the sign-in, reloads the days and then publishes the award.
 * switchNotice flips the reminder and publishes the server's new state. Each call runs in
 * viewModelScope through requestVm.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.QueryType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.beans.SignDetailItem
import com.jalvitra.shimi.comn.bean.beans.SignInInfo
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.toErrorDataWithType
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch

/** The daily sign-in: the seven days, signing today in, its award and the reminder switch. */
class TodaySignInModel : BaseViewModel() {

    private val userService by lazy { ServiceLocator.create(UserService::class.java) }

    private val signInInfo = MutableLiveData<ReactiveData<SignInInfo>>()
    private val signInResult = MutableLiveData<ReactiveData<Unit>>()
    private val noticeState = MutableLiveData<ReactiveData<Boolean>>()
    private val awardItem = MutableLiveData<SignDetailItem?>()

    fun signInInfoData(): LiveData<ReactiveData<SignInInfo>> = signInInfo
    fun signInResultData(): LiveData<ReactiveData<Unit>> = signInResult
    fun noticeStateData(): LiveData<ReactiveData<Boolean>> = noticeState
    fun awardItemData(): LiveData<SignDetailItem?> = awardItem

    fun loadSignInInfo(queryType: QueryType) {
        viewModelScope.launch {
            // Only an INIT load asks requestVm for its load state; refreshes run without it.
            requestVm({
                val info = userService.getSignInInfo().unwrapRoot()
                signInInfo.value = info.toSuccessData()
                // The day list and the switch state come from the same answer, so they always
                // match after a load.
                noticeState.value = info.signNotice.toSuccessData()
            }, {
                // The query type travels with the error, so the screen can tell a failed first
                // load from a failed refresh.
                signInInfo.value = it.toErrorDataWithType(queryType)
            }, needLoadState = queryType == QueryType.INIT)
        }
    }

    /** Signs today in; the days are loaded again, then today's award is handed on. A refusal is shown. */
    fun signIn() {
        viewModelScope.launch {
            requestVm({
                val award = userService.signIn().unwrapRoot()
                // Success is published before the days reload. If the reload then fails, the error
                // branch replaces this success with error data and shows a toast.
                signInResult.value = Unit.toSuccessData()
                signInInfo.value = userService.getSignInInfo().unwrapRoot().toSuccessData()
                // The award is set last, after the days are reloaded, so it appears with the
                // updated list. If the reload fails, no award is published.
                awardItem.value = award
            }, {
                signInResult.value = it.toErrorData()
                ToastUtils.show((it as? ResponseError)?.busiMessage ?: "网络错误")
            })
        }
    }

    fun switchNotice() {
        viewModelScope.launch {
            requestVm({
                noticeState.value = userService.switchSignNotice().unwrapRoot().toSuccessData()
            }, {
                // On failure, observers get error data in place of a new switch state.
                noticeState.value = it.toErrorData()
            })
        }
    }
}
