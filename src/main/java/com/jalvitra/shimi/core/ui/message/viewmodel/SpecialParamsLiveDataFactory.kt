/*
 * Each invoke returns a new, empty MutableLiveData of SpecialParams, holding nothing until a value
 * is set.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.SpecialParams

internal object SpecialParamsLiveDataFactory : Function0<MutableLiveData<SpecialParams>> {
    override fun invoke(): MutableLiveData<SpecialParams> = MutableLiveData()
}
