/*
 * Each invoke returns a new MutableLiveData of ReactiveData wrapping FamilySignIn; it starts
 * empty, so observers receive nothing until a value is set.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.FamilySignIn

internal object FamilySignInLiveDataFactory : Function0<MutableLiveData<ReactiveData<FamilySignIn>>> {
    override fun invoke(): MutableLiveData<ReactiveData<FamilySignIn>> = MutableLiveData()
}
