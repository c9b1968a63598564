/*
 * Fetches the related-account message payload from SocialService and publishes it through LiveData
 * for a screen to observe.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.bean.beans.RelateAccountMsg
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.SocialService
import com.jalvitra.shimi.comn.request.requestVmDefault
import com.jalvitra.shimi.comn.request.unwrapRoot
import kotlinx.coroutines.launch

class SubAccountMessageViewModel : BaseViewModel() {
    /**
     * Created lazily, so the service is built only when getMsgList first runs.
     */
    private val socialService by lazy { ServiceLocator.ServiceCreator.create(SocialService::class.java) }
    val msgList by lazy { MutableLiveData<RelateAccountMsg>() }

    fun getMsgList(){
        // Launched in viewModelScope, so the request is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            // Each successful call replaces msgList's whole value rather than appending.
            requestVmDefault(
                block = {
                    msgList.value = socialService.getMessages().unwrapRoot()
                },
                error = {}
            )
        }
    }
}
