/*
 * Sends one invite code to the server inside requestVm and sets bindSuccess to true once checkRoot
 * accepts the reply. The error handler turns any failure into a toast: the server's business
 * message for a ResponseError, a generic network-error text otherwise.
 */
package com.jalvitra.shimi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.forms.InviteCodeForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.checkRoot
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch

/** Binding the invite code of the user who invited this one; bindSuccess turns true once bound. */
class InviteCodeViewModel : BaseViewModel() {

    /**
     * Created on first use and reused for every later bind.
     */
    private val userService by lazy { ServiceLocator.create(UserService::class.java) }

    val bindSuccess = MutableLiveData<Boolean>()

    fun bindInviteCode(code: String) {
        viewModelScope.launch {
            requestVm({
                userService.bindInviteCode(InviteCodeForm(code)).checkRoot()
                bindSuccess.value = true
            }, { ToastUtils.show((it as? ResponseError)?.busiMessage ?: "网络错误") })
        }
    }
}
