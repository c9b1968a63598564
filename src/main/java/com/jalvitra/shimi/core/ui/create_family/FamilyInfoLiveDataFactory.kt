/*
 * Supplies a fresh, empty MutableLiveData that carries loaded family edit info wrapped as success
 * or error data.
 */
package com.jalvitra.shimi.core.ui.create_family

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.FamilyEditInfo

class FamilyInfoLiveDataFactory : () -> MutableLiveData<ReactiveData<FamilyEditInfo>> {
    override fun invoke(): MutableLiveData<ReactiveData<FamilyEditInfo>> {
        return MutableLiveData()
    }
}
