package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * Each call returns a new MutableLiveData holding no value yet.
 */
internal object LongLiveDataFactory : Function0<MutableLiveData<Long>> {
    override fun invoke(): MutableLiveData<Long> = MutableLiveData()
}
