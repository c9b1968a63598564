/*
 * Creates a new VipRechargeTypeAdapter on each call, so no two callers share one instance.
 */
package com.jalvitra.shimi.core.ui.vip

import com.jalvitra.shimi.core.adapter.VipRechargeTypeAdapter

internal object RechargeTypeAdapterProvider : () -> VipRechargeTypeAdapter {
    override fun invoke(): VipRechargeTypeAdapter = VipRechargeTypeAdapter()
}
