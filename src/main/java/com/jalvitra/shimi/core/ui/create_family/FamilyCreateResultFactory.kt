/*
 * Supplies a fresh, empty MutableLiveData for creation outcomes; each call returns a new instance
 * with no initial value.
 */
package com.jalvitra.shimi.core.ui.create_family

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.VoidResult

class FamilyCreateResultFactory : () -> MutableLiveData<ReactiveData<VoidResult>> {
    override fun invoke(): MutableLiveData<ReactiveData<VoidResult>> {
        return MutableLiveData()
    }
}
