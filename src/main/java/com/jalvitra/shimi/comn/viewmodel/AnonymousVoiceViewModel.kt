package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.ViewModel

/** The anonymous voice chat; [isActive] while one goes on. */
class AnonymousVoiceViewModel : ViewModel() {
    companion object {
        var isActive = false
            private set

        fun setVoiceActive(active: Boolean) {
            isActive = active
        }
    }
}
