package com.jalvitra.shimi.comn.helper

import com.jalvitra.shimi.comn.init.CommonInit
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID

/** 格式化与编号 */
object FormatHelper {
    val instance: FormatHelper
        get() = this

    /** A new 16-character id for one request; BodyCipher uses it as the request's key. */
    fun requestTid() = UUID.randomUUID().toString().replace("-", "").substring(0, 16)

    /** The device model, URL-encoded with spaces as %20, for the &-joined x-inf header. */
    fun formatModel(model: String): String = URLEncoder.encode(model.trim(), "UTF-8").replace("+", "%20")

    /** A full url: a path without a scheme lies on the CDN (CommonInit's core.cdnUrl). */
    fun formatUrl(url: String): String =
        if (url.isEmpty() || url.contains("://")) url else CommonInit.instance.core.cdnUrl.trimEnd('/') + "/" + url.trimStart('/')

    fun getResourceUrl(path: String): String = formatUrl(path)

    /** A count as shown: as it is below ten thousand, else in 万 with one decimal (12345: 1.2万). */
    fun formatCount(count: Int): String =
        if (count < 10000) count.toString() else String.format(Locale.US, "%.1f万", count / 10000.0).replace(".0万", "万")

    fun fullImageUrl(path: String): String = formatUrl(path)

    fun fullVideoUrl(path: String): String = formatUrl(path)

    fun fullAudioUrl(path: String): String = formatUrl(path)

    fun createRequestCallerId() = UUID.randomUUID().toString()

    fun randomId() = createRequestCallerId()
}
