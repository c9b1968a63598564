package com.jalvitra.shimi.comn.aliyunlistplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Watches the network between [startWatch] and [stopWatch]: a change between Wi-Fi and mobile data
 * and a loss go to the [NetChangeListener]; a loss and a return go to the [NetConnectedListener].
 */
@Suppress("DEPRECATION")
class NetWatchdog(context: Context) {
    interface NetChangeListener {
        fun onWifiTo4G()
        fun on4GToWifi()
        fun onNetDisconnected()
    }

    interface NetConnectedListener {
        fun onReNetConnected(isMobileNet: Boolean)
        fun onNetUnConnected()
    }

    private val context = context.applicationContext
    private var netChangeListener: NetChangeListener? = null
    private var netConnectedListener: NetConnectedListener? = null
    private var lastType = NONE
    private var watching = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onNetChanged(currentType())
    }

    fun setNetChangeListener(listener: NetChangeListener?) {
        netChangeListener = listener
    }

    fun setNetConnectedListener(listener: NetConnectedListener?) {
        netConnectedListener = listener
    }

    fun startWatch() {
        if (watching) return
        watching = true
        lastType = currentType()
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun stopWatch() {
        if (!watching) return
        watching = false
        context.unregisterReceiver(receiver)
    }

    private fun currentType(): Int {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return if (info?.isConnected == true) info.type else NONE
    }

    private fun onNetChanged(type: Int) {
        val last = lastType
        lastType = type
        when {
            type == last -> {}
            type == NONE -> {
                netChangeListener?.onNetDisconnected()
                netConnectedListener?.onNetUnConnected()
            }
            last == NONE -> netConnectedListener?.onReNetConnected(type == ConnectivityManager.TYPE_MOBILE)
            type == ConnectivityManager.TYPE_MOBILE -> netChangeListener?.onWifiTo4G()
            type == ConnectivityManager.TYPE_WIFI -> netChangeListener?.on4GToWifi()
        }
    }

    private companion object {
        const val NONE = -1
    }
}
