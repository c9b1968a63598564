package com.jalvitra.shimi.comn.bean.beans

/** The VIP centre: whether the user is a VIP, the VIP privileges and the VIP packages on sale. */
data class VipCenterInfo(
    var vip: Boolean = false,
    var privileges: List<VipPrivilege> = emptyList(),
    var packages: List<VipPackage> = emptyList()
)

data class VipPrivilege(var icon: String = "", var title: String = "")

/** A VIP package: [days] of VIP for [money] yuan. */
data class VipPackage(var tplId: Long = 0, var name: String = "", var money: Int = 0, var days: Int = 0)
