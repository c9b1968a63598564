package com.jalvitra.shimi.comn.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** My coin balance as the app last heard it from the server. */
object BalanceUtils {
    private val balance = MutableLiveData<Long>()

    fun balance(): LiveData<Long> = balance

    fun balanceLiveData(): LiveData<Long> = balance

    fun updateBalance(beans: Long) = balance.postValue(beans)
}
