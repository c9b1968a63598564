// Stand-in for the ByteDance ads-convert SDK's entry point (not served; obfuscated name kept):
// it reads the app's device id as the SDK does at start and reports nothing.
package com.bytedance.ads.convert.a

import android.app.Activity
import android.app.Application
import android.util.Log
import com.bytedance.ads.convert.c.a

object e {
    @JvmStatic
    fun g(application: Application, config: a, activity: Activity) {
        val deviceId = config.deviceIdCallback?.get()
        if (config.logEnabled) Log.d("BDConvert", "init deviceId=$deviceId")
    }
}
