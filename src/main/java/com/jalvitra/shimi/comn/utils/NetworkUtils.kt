package com.jalvitra.shimi.comn.utils

import android.content.Context
import android.net.ConnectivityManager
import com.jalvitra.shimi.comn.init.CommonInit

object NetworkUtils {
    /** True when the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = CommonInit.instance.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
