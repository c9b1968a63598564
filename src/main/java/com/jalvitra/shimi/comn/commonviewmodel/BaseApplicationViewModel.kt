/*
 * A base ViewModel whose loadState LiveData is made on first use, so subclasses can publish
 * network state.
 */
package com.jalvitra.shimi.comn.commonviewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvitra.shimi.comn.basic.NetState

/** 整个应用共用的 ViewModel 的基类 */
open class BaseApplicationViewModel : ViewModel() {
    val loadState by lazy { MutableLiveData<NetState>() }
}
