// Stand-in for the ByteDance ads-convert SDK's config class (not served; its names are obfuscated
// in the SDK, so the stand-in keeps the names the code calls).
package com.bytedance.ads.convert.c

class a {
    var logEnabled = false
    var autoTrack = false
    var deviceIdCallback: com.bytedance.ads.convert.d.a? = null

    fun m(enabled: Boolean): a = apply { logEnabled = enabled }

    fun p(enabled: Boolean): a = apply { autoTrack = enabled }

    fun j(callback: com.bytedance.ads.convert.d.a): a = apply { deviceIdCallback = callback }
}
