/*
 * Each call creates a new MutableLiveData with no value for ListenBean updates.
 */
package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.ListenBean

//旁听LiveData
internal object ListenLiveData : () -> MutableLiveData<ListenBean> {
    override fun invoke(): MutableLiveData<ListenBean> {
        return MutableLiveData()
    }
}
