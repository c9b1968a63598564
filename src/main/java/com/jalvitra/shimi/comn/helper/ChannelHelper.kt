package com.jalvitra.shimi.comn.helper

import android.content.Context
import android.telephony.TelephonyManager
import com.jalvitra.shimi.comn.constant.RegionCodes
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.utils.CacheHelper

/** 渠道信息: 安装渠道、推广渠道码、品牌 */
object ChannelHelper {
    val instance: ChannelHelper
        get() = this

    /** Install data is asked for until one answer without error clears "needInstall". */
    fun shouldGetInstallChannel() = CacheHelper.getBoolean("needInstall", true)

    fun setChannel(channel: String) {
        CacheHelper.put("channel", channel)
        CommonInit.instance.channel = channel
    }

    fun setHqChannelCode(code: String) = CacheHelper.put("hqChannelCode", code)

    /** The promotion channel code, sent as the extra tag. */
    fun extraTag() = CacheHelper.getString("hqChannelCode", "")

    /** This build's brand. */
    fun flavor() = RegionCodes.CODE_MY

    /** No channel of this build is restricted. */
    fun isRestricted() = false

    /** The real-name title is hidden on restricted channels. */
    fun shouldHideRealName() = isRestricted()

    /** The SIM's carrier name. */
    fun carrier(): String? =
        (CommonInit.instance.getContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperatorName
}
