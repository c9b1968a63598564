/*
 * Each call hands back whatever LiveData BalanceUtils.balanceLiveData returns for the balance.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.LiveData
import com.jalvitra.shimi.comn.utils.BalanceUtils

internal object BalanceLiveDataProvider : Function0<LiveData<Long>> {
    override fun invoke(): LiveData<Long> = BalanceUtils.balanceLiveData()
}
