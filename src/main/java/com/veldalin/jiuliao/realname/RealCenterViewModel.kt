/*
 * Loads the verification centre's state into realCenterData and puts the outcome of each real-name
 * submission into realNameResult, each wrapped as success or error ReactiveData. Each instance
 * registers on the default EventBus when built and unregisters in onCleared. A "success"
 * RPVerifyResult, including the one submitRealName posts itself, therefore triggers a fresh
 * queryData.
 */
package com.veldalin.jiuliao.realname

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.events.RPVerifyResult
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.request.requestVmDefault
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRootDefault
import com.veldalin.jiuliao.realname.net.RealNameApi
import com.veldalin.jiuliao.realname.net.bean.RealCenterInfo
import com.veldalin.jiuliao.realname.net.bean.RealNameForm
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The verification centre's state, queried again when a verification succeeds; the real-name form. */
class RealCenterViewModel : BaseViewModel() {

    private val api by lazy { ServiceLocator.create(RealNameApi::class.java) }

    private val realCenterData = MutableLiveData<ReactiveData<RealCenterInfo>>()

    val realNameResult: MutableLiveData<ReactiveData<VoidResult>> by lazy { MutableLiveData() }

    /**
     * Registration in init subscribes the instance from construction, so onCleared must keep the
     * matching unregister or the bus goes on holding it.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun getRealCenterData() = realCenterData

    fun queryData() {
        viewModelScope.launch {
            requestVmDefault(
                { realCenterData.value = api.centerInfo().unwrapRootDefault().toSuccessData() },
                { realCenterData.value = it.toErrorData() }
            )
        }
    }

    fun submitRealName(form: RealNameForm) {
        viewModelScope.launch {
            requestVmDefault(
                {
                    // The event is posted only after the result was stored, and only on success; a
                    // failed submission leaves the centre state unchanged.
                    realNameResult.value = api.submitRealName(form).unwrapRootDefault().toSuccessData()
                    EventBus.getDefault().post(RPVerifyResult("success"))
                },
                { realNameResult.value = it.toErrorData() }
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRP(event: RPVerifyResult) {
        // Any other result string, such as the "fail" posted after a failed face check, is
        // ignored.
        if (event.result == "success") queryData()
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
