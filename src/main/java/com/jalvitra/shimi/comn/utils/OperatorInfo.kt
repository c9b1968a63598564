package com.jalvitra.shimi.comn.utils

import android.content.Context
import android.telephony.TelephonyManager
import com.jalvitra.shimi.comn.init.CommonInit

/** 当前网络的运营商 */
object OperatorInfo {
    val instance: OperatorInfo
        get() = this

    private val telephony
        get() = CommonInit.instance.getContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /** MCC+MNC, e.g. 46000; "" without a network. */
    val mccMnc: String
        get() = telephony?.networkOperator ?: ""

    val operatorName: String
        get() = telephony?.networkOperatorName ?: ""
}
