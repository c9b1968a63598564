/*
 * Acts as a callable factory: each invocation builds a new, empty MutableLiveData for SingleSeal
 * lists, with no value set yet.
 */
package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jalvitra.shimi.comn.bean.beans.SingleSeal

internal object SealLiveDataFactory : () -> MutableLiveData<List<SingleSeal>> {
    override fun invoke(): MutableLiveData<List<SingleSeal>> {
        return MutableLiveData<List<SingleSeal>>()

    }

}
