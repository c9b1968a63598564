package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The scroll state (RecyclerView.SCROLL_STATE_*) of the list a screen's feed pages show. */
class ScrollStateViewModel : ViewModel() {
    private val scrollState = MutableLiveData<Int>()

    fun scrollState(): MutableLiveData<Int> = scrollState
}
