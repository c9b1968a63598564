/*
 * Returns whatever LiveData of a Long balance BalanceUtils.balance() gives, calling it on each
 * invocation.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.LiveData
import com.jalvitra.shimi.comn.utils.BalanceUtils

 private object BalanceLiveDataProvider : () -> LiveData<Long> by { BalanceUtils.balance() }
