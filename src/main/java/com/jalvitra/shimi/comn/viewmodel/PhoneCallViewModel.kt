package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The app-wide state of a voice or video call (app-scoped: AppStateManager.phoneCallViewModel). */
class PhoneCallViewModel : ViewModel() {
    private val callState = MutableLiveData<String?>()

    /** The call's state; "CALL_CLOSE" once it ended, null when there was none. */
    fun callState(): LiveData<String?> = callState

    fun closeCall() {
        callState.value = "CALL_CLOSE"
        setCallActive(false)
    }

    /** Calls register no boot receiver in this app, so there is none to remove. */
    fun removeBootReceiver() {}

    companion object {
        private var callActive = false

        fun setCallActive(active: Boolean) {
            callActive = active
        }

        fun isCalling() = callActive
    }
}
