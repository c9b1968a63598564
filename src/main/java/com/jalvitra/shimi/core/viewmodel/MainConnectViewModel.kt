package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.bean.beans.CertGuide
import com.jalvitra.shimi.comn.bean.beans.EldHomeInfo
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.HomeService
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.jalvitra.shimi.comn.utils.PreferenceUtils
import kotlinx.coroutines.launch

/**
 * What the main activity's pages share: the home info (loaded when this view model is made), the
 * certification guide and chat guide flags it brings, and the home lists' filter.
 */
class MainConnectViewModel : ViewModel() {

    private val service by lazy { ServiceLocator.create(HomeService::class.java) }
    private val homeInfo = MutableLiveData<EldHomeInfo>()
    private val certGuide = MutableLiveData<CertGuide?>()
    private val showChatGuide = MutableLiveData<Boolean>()
    private val hideChatGuide = MutableLiveData<Boolean>()
    private val extraHeaderShown = MutableLiveData(false)

    /** "All" or "Online"; the home lists load again when it changes. */
    val homeFilter = MutableLiveData(PreferenceUtils.getString("HomeFilter", "All"))

    init {
        loadHomeInfo()
    }

    fun getHomeInfo(): LiveData<EldHomeInfo> = homeInfo

    fun getCertGuide(): LiveData<CertGuide?> = certGuide

    fun getShowChatGuide(): LiveData<Boolean> = showChatGuide

    fun getHideChatGuide(): MutableLiveData<Boolean> = hideChatGuide

    fun getExtraHeaderShown(): MutableLiveData<Boolean> = extraHeaderShown

    fun loadHomeInfo() {
        viewModelScope.launch {
            val info = runCatching { unwrapRoot(service.homeInfo()) }.getOrNull() ?: return@launch
            // Read when the home tabs are built, which may come before this answer.
            CacheHelper.putBoolean("RecommendEnabled", info.recommendEnabled)
            homeInfo.value = info
            certGuide.value = info.certGuide
            showChatGuide.value = true
        }
    }

    fun setHomeFilter(value: String) {
        PreferenceUtils.put("HomeFilter", value)
        homeFilter.value = value
    }
}
