/*
 * Each invoke returns a new MutableLiveData of ReactiveData wrapping FamilyEnterBean; it starts
 * empty, so observers receive nothing until a value is set.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.FamilyEnterBean

internal object FamilyEnterLiveDataFactory : Function0<MutableLiveData<ReactiveData<FamilyEnterBean>>> {
    override fun invoke(): MutableLiveData<ReactiveData<FamilyEnterBean>> = MutableLiveData()
}
