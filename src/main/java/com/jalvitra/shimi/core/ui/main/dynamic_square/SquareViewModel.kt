/*
 * Fetches the square's tab list on each loadData call and publishes it as ReactiveData: success
 * with the tabs, or the error converted by toErrorData. Every holder of this view model observes
 * the same LiveData.
 */
package com.jalvitra.shimi.core.ui.main.dynamic_square

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.PagerTab
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.DynamicService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.unwrapRoot
import kotlinx.coroutines.launch

/** The square's tabs, shared at the main screen's scope by the square tab and the posts square. */
class SquareViewModel : BaseViewModel() {
    private val tabList = MutableLiveData<ReactiveData<List<PagerTab>>>()

    /**
     * Exposes the same mutable instance that loadData writes to.
     */
    fun tabList(): MutableLiveData<ReactiveData<List<PagerTab>>> = tabList

    fun loadData() {
        viewModelScope.launch {
            requestVm({
                val tabs = ServiceLocator.create(DynamicService::class.java).tabList().unwrapRoot()
                // A repeated call replaces the previous tabs with the new result.
                tabList.value = ReactiveData(NetStateType.SUCCESS, tabs)
            }, { tabList.value = it.toErrorData() })
        }
    }
}
