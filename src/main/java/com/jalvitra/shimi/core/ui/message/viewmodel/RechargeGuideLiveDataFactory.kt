/*
 * Holds a lambda that returns a new, empty MutableLiveData for the recharge-guide bean on each
 * call.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.AIChatRechargeGuideBean

internal val RechargeGuideLiveDataFactory = { MutableLiveData<AIChatRechargeGuideBean>() }
