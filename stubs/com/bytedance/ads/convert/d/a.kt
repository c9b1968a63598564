// Stand-in for the ByteDance ads-convert SDK's device-id callback (not served; obfuscated name kept).
package com.bytedance.ads.convert.d

interface a {
    fun get(): String
}
