package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

//LongLiveDataFactory: 生产 Long 类型 LiveData 的工厂闭包。
internal object LongLiveDataFactory : () -> MutableLiveData<Long> {
    /**
     * Each call builds a fresh LiveData with no value set, so callers never share one.
     */
    override fun invoke() = MutableLiveData<Long>()
}
