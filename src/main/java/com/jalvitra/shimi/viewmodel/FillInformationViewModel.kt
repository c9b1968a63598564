package com.jalvitra.shimi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.forms.CompleteInfoForm
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch

/** Registration: the user's first profile. [completed] turns true once the server took it. */
class FillInformationViewModel : ViewModel() {
    /** true when the user chose to go on filling in rather than leave. */
    val continueFill = MutableLiveData<Boolean>()
    val completed = MutableLiveData<Boolean>()

    fun complete(nickname: String, gender: String, inviteCode: String) {
        viewModelScope.launch {
            try {
                val session = ServiceLocator.create(UserService::class.java).completeInfo(CompleteInfoForm(nickname, gender, inviteCode)).unwrapRoot()
                AccountSession.saveSession(session)
                completed.value = true
            } catch (e: Exception) {
                ToastUtils.show((e as? ResponseError)?.busiMessage ?: "网络错误")
            }
        }
    }
}
