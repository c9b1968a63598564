package com.jalvitra.shimi.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The main screen's own state, shared with its tabs. */
class MainViewModel : ViewModel() {
    /** True while the mine tab has new visitors to show: its bottom-bar item shows a dot. */
    val visitorRedPoint = MutableLiveData<Boolean>()
}
