/*
 * Runs the account-binding requests for phone, WeChat and Alipay and publishes each outcome as
 * LiveData. Every public method launches a coroutine in viewModelScope, calls one UserService
 * endpoint inside requestVmData, and posts either the unwrapped response or the caught error,
 * wrapped as ReactiveData, to that method's LiveData. No method returns a value, so the UI
 * observes the matching LiveData to learn the result. Pending calls are cancelled along with
 * viewModelScope when the ViewModel is cleared.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.beans.AliAuthInfo
import com.jalvitra.shimi.comn.bean.beans.BindResultBean
import com.jalvitra.shimi.comn.bean.beans.UserBindInfo
import com.jalvitra.shimi.comn.bean.forms.BindForm
import com.jalvitra.shimi.comn.bean.forms.BindPhoneForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator.ServiceCreator
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.requestVmData
import com.jalvitra.shimi.comn.request.toReactiveData
import com.jalvitra.shimi.comn.request.toReactiveErrorData
import com.jalvitra.shimi.comn.request.unWrapRespForBean
import com.jalvitra.shimi.comn.request.unWrapRespForBeanWithCode
import kotlinx.coroutines.launch

class UserBindViewModel : BaseViewModel() {

    /**
     * Built by ServiceCreator on first use; lazy's default synchronized mode yields one instance
     * even if several coroutines touch it first at once.
     */
    private val userService by lazy {
        ServiceCreator.create(UserService::class.java)
    }


    /**
     * Each holder is created on first access and fed only through postValue, which is callable
     * from any thread; if two posts land before the main thread runs, observers see only the later
     * one.
     */
    val bindWinXinData: MutableLiveData<ReactiveData<BindResultBean>> by lazy {
        MutableLiveData()
    }
    val unBindWinXinData: MutableLiveData<ReactiveData<VoidResult>> by lazy {
        MutableLiveData()
    }
    val aliPayAuth: MutableLiveData<ReactiveData<AliAuthInfo>> by lazy {
        MutableLiveData()
    }
    val bindAliData: MutableLiveData<ReactiveData<BindResultBean>> by lazy {
        MutableLiveData()
    }

    val unBindAliData: MutableLiveData<ReactiveData<VoidResult>> by lazy {
        MutableLiveData()
    }
    val bindPhoneData: MutableLiveData<ReactiveData<VoidResult>> by lazy {
        MutableLiveData()
    }
    val changeBindPhoneData: MutableLiveData<ReactiveData<VoidResult>> by lazy {
        MutableLiveData()
    }

    /** The bound phone, WeChat and Alipay of the account, for the account-security screen. */
    val bindInfo: MutableLiveData<ReactiveData<UserBindInfo>> by lazy {
        MutableLiveData()
    }

    fun queryBindInfo() {
        viewModelScope.launch {
            // The first block is the request and its posting; the second receives the failure,
            // which toReactiveErrorData turns into an error-state ReactiveData of the same type.
            requestVmData(
                {
                    bindInfo.postValue(userService.getBindInfo().unWrapRespForBean().toReactiveData())
                },
                {
                    bindInfo.postValue(it.toReactiveErrorData())
                }
            )
        }
    }

    fun unbindWinXin() {
        viewModelScope.launch {
            requestVmData(
                {
                    // Unlike unbindAlipay, this unwrap passes the code 1311 to
                    // unWrapRespForBeanWithCode; how a response carrying that code is treated is
                    // decided by that helper.
                    val unbindData = userService.unbindWx().unWrapRespForBeanWithCode(1311)
                    unBindWinXinData.postValue(unbindData.toReactiveData())
                },
                {
                    unBindWinXinData.postValue(it.toReactiveErrorData<VoidResult>())
                }
            )

        }
    }

    fun unbindAliPay() {
        viewModelScope.launch {
            requestVmData(
                {
                    val unbindData = userService.unbindAlipay().unWrapRespForBean()
                    unBindAliData.postValue(unbindData.toReactiveData())
                },
                {
                    unBindAliData.postValue(it.toReactiveErrorData())
                }
            )
        }
    }

    fun getAliPayAuthInfo() {
        viewModelScope.launch {

            requestVmData(
                {
                    val aliData = userService.getAlipayAuth().unWrapRespForBean()
                    aliPayAuth.postValue(aliData.toReactiveData())
                },
                {
                    aliPayAuth.postValue(it.toReactiveErrorData<AliAuthInfo>())
                }
            )

        }
    }

    /**
     * Posts to bindPhoneData, the same LiveData bindPhone uses, so an observer of bindPhoneData
     * gets results of both calls with nothing marking which call produced them.
     */
    fun validateMobile(phone: String, code: String) {
        viewModelScope.launch {
            requestVmData(
                {
                    val verifyMobileData = userService.verifyMobile(
                        BindPhoneForm(
                            phone, code
                        )
                    ).unWrapRespForBean()
                    bindPhoneData.postValue(verifyMobileData.toReactiveData())
                },
                {
                    bindPhoneData.postValue(it.toReactiveErrorData())
                }
            )
        }
    }


    fun changeBindPhone(phone: String, code: String) {
        viewModelScope.launch {
            requestVmData(
                {
                    // This local val shadows the bindPhoneData field inside the block; the result
                    // is posted to changeBindPhoneData, and bindPhoneData is left untouched.
                    val bindPhoneData = userService.nowBindPhone(
                        BindPhoneForm(
                            phone, code
                        )
                    ).unWrapRespForBean()
                    changeBindPhoneData.postValue(bindPhoneData.toReactiveData())
                },
                {
                    changeBindPhoneData.postValue(it.toReactiveErrorData())

                }
            )
        }
    }

    /**
     * The code argument is sent to the server wrapped in BindForm; the result, or the error, is
     * posted to bindWinXinData.
     */
    fun bindWinXin(code: String) {
        viewModelScope.launch {
            requestVmData(
                {
                    // The value 1016 is also passed by bindAliPay, so both binding calls unwrap
                    // their responses the same way.
                    val bindData = userService.bindWx(BindForm(code)).unWrapRespForBeanWithCode(1016)
                    bindWinXinData.postValue(bindData.toReactiveData())
                },
                {
                    bindWinXinData.postValue(it.toReactiveErrorData())
                }
            )
        }
    }

    /**
     * Sends the phone and verification code as BindPhoneForm; a later call can overwrite a result
     * from validateMobile that has not yet been observed.
     */
    fun bindPhone(phone: String, code: String) {
        viewModelScope.launch {
            requestVmData(
                {
                    val bindResult = userService.bindPhone(
                        BindPhoneForm(
                            phone, code
                        )
                    ).unWrapRespForBean()
                    bindPhoneData.postValue(bindResult.toReactiveData())
                },
                {
                    bindPhoneData.postValue(it.toReactiveErrorData())
                }
            )
        }
    }

    /**
     * Mirrors bindWinXin but calls alipayBind and posts its result, or its error, to bindAliData.
     */
    fun bindAliPay(code: String) {
        viewModelScope.launch {
            requestVmData(
                {
                    val aliBindData = userService.alipayBind(BindForm(code)).unWrapRespForBeanWithCode(1016)
                    bindAliData.postValue(aliBindData.toReactiveData())
                },
                {
                    bindAliData.postValue(it.toReactiveErrorData())
                }
            )

        }

    }
}
