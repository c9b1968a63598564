package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.UserInfoChangeResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The app-wide background work, loaded once the ShuMei device id is known. */
class BanNiViewModel : ViewModel() {
    private val userInfoChange = MutableLiveData<ReactiveData<UserInfoChangeResult>>()

    /** Another user's info as it changed here (follow, name, picture). */
    fun userInfoChange() = userInfoChange

    fun load() {
    }

    fun loadDelayed(delayMillis: Long) {
        viewModelScope.launch {
            delay(delayMillis)
            load()
        }
    }
}
