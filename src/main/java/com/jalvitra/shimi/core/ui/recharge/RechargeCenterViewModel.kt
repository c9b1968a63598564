package com.jalvitra.shimi.core.ui.recharge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.bean.beans.PayResultInfo
import com.jalvitra.shimi.comn.bean.beans.RechargeInfo
import com.jalvitra.shimi.comn.bean.beans.RechargeTpl
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import com.jalvitra.shimi.comn.bean.forms.PayForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.constant.ResourceUrls
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.RechargeService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The recharge centre's data: the balance and coin packages, the package chosen, and the order
 * made for it, which the screen then pays. The first-recharge package is ordered here too.
 */
open class RechargeCenterViewModel : BaseViewModel() {
    protected val service: RechargeService = ServiceLocator.create(RechargeService::class.java)
    private val rechargeInfo = MutableLiveData<RechargeInfo?>()
    private val firstRecharge = MutableLiveData<RechargeTpl?>()
    private val helpUrl = MutableLiveData<String?>()
    private val beansNum = MutableLiveData<Long?>()
    private val payResult = MutableLiveData<PayResultInfo?>()
    private val showPayLoading = MutableLiveData<Boolean?>()
    private val payPosition = MutableLiveData<Int?>()
    private var selectedTpl: RechargeTpl? = null

    init {
        EventBus.getDefault().register(this)
    }

    fun getRechargeInfo(): LiveData<RechargeInfo?> = rechargeInfo

    fun getFirstRecharge(): LiveData<RechargeTpl?> = firstRecharge

    fun getHelpUrl(): LiveData<String?> = helpUrl

    fun getBeansNum(): LiveData<Long?> = beansNum

    /** The order made for the chosen package and pay type, to be paid. */
    fun getPayResult(): LiveData<PayResultInfo?> = payResult

    fun getShowPayLoading(): LiveData<Boolean?> = showPayLoading

    /** The position of the package being paid; -1 when no pay is under way. */
    fun getPayPosition(): LiveData<Int?> = payPosition

    fun getSelectedTpl(): RechargeTpl? = selectedTpl

    fun refresh() {
        helpUrl.value = ResourceUrls.helpUrl
        request {
            val info = service.rechargeInfo().unwrapRoot()
            rechargeInfo.value = info
            beansNum.value = info.beans
        }
    }

    /** The first-recharge package; null when the user can't have it (the server says why). */
    fun loadFirstRecharge() = request(error = { firstRecharge.value = null }) { firstRecharge.value = service.firstRecharge().unwrapRoot() }

    fun selectTpl(tpl: RechargeTpl) {
        selectedTpl = tpl
        payPosition.value = rechargeInfo.value?.tplList?.indexOf(tpl) ?: -1
    }

    fun createOrder(form: PayForm) {
        showPayLoading.value = true
        request(final = { showPayLoading.value = false }) { payResult.value = service.createOrder(form).unwrapRoot() }
    }

    /** Runs [block]; a failure is shown as a toast with the server's message. */
    protected fun request(error: () -> Unit = {}, final: () -> Unit = {}, block: suspend () -> Unit) {
        viewModelScope.launch {
            requestVm(block, {
                ToastUtils.show(it.toErrorData<Unit>().error?.busiMessage)
                error()
            }, { final() })
        }
    }

    /** Any outcome ends the pay under way. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(event: PayResultEvent) {
        payPosition.value = -1
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
