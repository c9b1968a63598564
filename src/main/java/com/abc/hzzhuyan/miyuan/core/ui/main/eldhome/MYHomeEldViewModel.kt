package com.abc.hzzhuyan.miyuan.core.ui.main.eldhome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.EldUserInfo
import com.jalvitra.shimi.comn.bean.beans.PagerTab
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.HomeService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRoot
import kotlinx.coroutines.launch

/**
 * The home tab's state, kept by the main activity: the tabs (local data, ready at once) and the
 * user suggested for a greeting.
 */
class MYHomeEldViewModel : BaseViewModel() {

    private val service by lazy { ServiceLocator.create(HomeService::class.java) }
    private val tabList = arrayListOf<PagerTab>()
    private val localData = MutableLiveData<ReactiveData<ArrayList<PagerTab>>>()
    private val strikeUpUser = MutableLiveData<EldUserInfo>()

    fun getLocalData(): LiveData<ReactiveData<ArrayList<PagerTab>>> = localData

    fun getStrikeUpUser(): LiveData<EldUserInfo> = strikeUpUser

    /** A copy: the caller may drop tabs from it. */
    fun getTabList() = ArrayList(tabList)

    fun loadData() {
        tabList.clear()
        tabList.addAll(listOf(PagerTab("推荐", "Recommend"), PagerTab("附近", "NearBy"), PagerTab("新人", "RecentUser")))
        localData.value = tabList.toSuccessData()
        viewModelScope.launch {
            requestVm({
                unwrapRoot(service.strikeUpUser())?.let { strikeUpUser.value = it }
            })
        }
    }
}
