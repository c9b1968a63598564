/*
 * Builds a new privilege-list adapter on every call, bound to the VIP privilege item layout.
 */
package com.jalvitra.shimi.core.ui.vip

import com.jalvitra.shimi.core.R

internal object PrivilegeAdapterFactory : () -> PrivilegeItemAdapter {
    override fun invoke(): PrivilegeItemAdapter {
        val itemVipPrivilege = R.layout.item_vip_privilege
        return PrivilegeItemAdapter(itemVipPrivilege)
    }
}
