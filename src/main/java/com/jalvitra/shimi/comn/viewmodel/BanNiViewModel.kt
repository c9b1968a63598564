package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The app-wide background work, loaded once the ShuMei device id is known. */
class BanNiViewModel : ViewModel() {
    fun load() {
    }

    fun loadDelayed(delayMillis: Long) {
        viewModelScope.launch {
            delay(delayMillis)
            load()
        }
    }
}
