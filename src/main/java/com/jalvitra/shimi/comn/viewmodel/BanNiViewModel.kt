package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.FavoriteResult
import com.jalvitra.shimi.comn.bean.beans.UserInfoChangeResult
import com.jalvitra.shimi.comn.bean.beans.VideoDetailBean
import com.jalvitra.shimi.comn.bean.forms.FavoriteForm
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.PlayletService
import com.jalvitra.shimi.comn.request.checkRoot
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRoot
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The app-wide background work, loaded once the ShuMei device id is known. */
class BanNiViewModel : ViewModel() {
    private val userInfoChange = MutableLiveData<ReactiveData<UserInfoChangeResult>>()

    /** Another user's info as it changed here (follow, name, picture). */
    fun userInfoChange() = userInfoChange

    private val favoriteResult = MutableLiveData<ReactiveData<FavoriteResult>>()

    /** Whether home may resume the playlet that the player left. */
    val resumePlayEnabled = MutableLiveData(false)

    fun load() {
    }

    fun loadDelayed(delayMillis: Long) {
        viewModelScope.launch {
            delay(delayMillis)
            load()
        }
    }

    fun getFavoriteResult() = favoriteResult

    /** Follows the video [id] of [type] (e.g. "Video", a playlet). */
    fun favorite(id: Long, type: String) {
        viewModelScope.launch {
            favoriteResult.value = try {
                ServiceLocator.create(PlayletService::class.java).favorite(FavoriteForm(id, type)).unwrapRoot().toSuccessData()
            } catch (e: Exception) {
                e.toErrorData()
            }
        }
    }

    fun setResumePlayEnabled(enabled: Boolean) {
        resumePlayEnabled.value = enabled
    }

    /** Keeps [bean] (the playlet and its last watched episode) in the user's watch history. */
    fun saveWatchHistory(bean: VideoDetailBean) {
        viewModelScope.launch {
            runCatching { ServiceLocator.create(PlayletService::class.java).saveWatchHistory(bean).checkRoot() }
        }
    }
}

