// Stand-in for ShuMei's SmAntiFraud device-fingerprint SDK (not served). It keeps a random device
// id per install; there is no ShuMei server here, so the server id request reports an error.
package com.ishumei.smantifraud

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

object SmAntiFraud {
    private var deviceId: String? = null

    class SmOption {
        var organization: String? = null
        var appId: String? = null
        var publicKey: String? = null
        var notCollect: Set<String> = emptySet()
        var serverIdCallback: IServerSmidCallback? = null
    }

    interface IServerSmidCallback {
        fun onSuccess(serverId: String?)
        fun onError(errorCode: Int)
    }

    @JvmStatic
    fun create(context: Context, option: SmOption) {
        val prefs = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE)
        deviceId = prefs.getString("deviceId", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("deviceId", it).apply() }
        val callback = option.serverIdCallback ?: return
        Handler(Looper.getMainLooper()).post { callback.onError(NO_SERVER) }
    }

    @JvmStatic
    fun getDeviceId(): String? = deviceId

    private const val NO_SERVER = -1
}
