package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The per-minute prices of a call with the user (voice, video), and mine to them. */
class FemaleCallViewModel : ViewModel() {
    private val voiceFee = MutableLiveData<Int>()
    private val videoFee = MutableLiveData<Int>()
    private val myVoiceFee = MutableLiveData<Int>()
    private val myVideoFee = MutableLiveData<Int>()

    fun voiceFee() = voiceFee
    fun videoFee() = videoFee
    fun myVoiceFee() = myVoiceFee
    fun myVideoFee() = myVideoFee
}
