package com.jalvitra.shimi.core.ui.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.VipCenterInfo
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.core.ui.recharge.RechargeCenterViewModel

/** The VIP centre's data: the user's VIP state, the privileges and the packages, ordered as coin packages are. */
class VipCenterViewModel : RechargeCenterViewModel() {
    private val vipInfo = MutableLiveData<VipCenterInfo?>()

    fun getVipInfo(): LiveData<VipCenterInfo?> = vipInfo

    fun loadVipInfo() = request { vipInfo.value = service.vipInfo().unwrapRoot() }
}
