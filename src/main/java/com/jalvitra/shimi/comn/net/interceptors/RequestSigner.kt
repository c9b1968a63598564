/*
 * Builds the common client parameters sent in the x-inf header, along with the encryption settings
 * the interceptor reads. buildCommonParams collects app, account, device and carrier values into a
 * map. buildParamString renders that map as JSON or as a joined key=value string. buildSignString
 * separately turns a JSON body into a sorted, URL-encoded query string. The object also holds a
 * tid-to-AES-key map, the encryption flag and the RSA public key used to wrap the tid.
 */
package com.jalvitra.shimi.comn.net.interceptors

import android.os.Build
import android.text.TextUtils
import android.util.ArrayMap
import android.webkit.WebSettings
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.jalvitra.shimi.comn.AppBuild
import com.jalvitra.shimi.comn.helper.ChannelHelper
import com.jalvitra.shimi.comn.helper.FormatHelper
import com.jalvitra.shimi.comn.helper.KeyValueHelper
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.manager.AppConfigManager
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.jalvitra.shimi.comn.utils.CryptoUtil
import com.jalvitra.shimi.comn.utils.OperatorInfo
import com.jalvitra.shimi.comn.utils.device.DeviceIdUtil
import java.net.URLEncoder
import java.security.PublicKey
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

object RequestSigner {

    /**
     * Maps each request tid to its AES key; nothing in this object removes entries.
     */
    private val aesKeyMap = HashMap<String, String>()
    private var encryptedFlag: Boolean? = null

    fun putAesKey(tid: String, aesKey: String) {
        aesKeyMap[tid] = aesKey
    }

    fun getAesKey(tid: String) = aesKeyMap[tid]

    /**
     * A null flag becomes true on first read, and markEncrypted also writes true, so within this
     * object the result is true.
     */
    fun isEncrypted(): Boolean {
        if (encryptedFlag == null) {
            encryptedFlag = true
        }
        return encryptedFlag ?: false
    }

    fun markEncrypted(status: Boolean) {
        encryptedFlag = true
        KeyValueHelper.instance.store().encode("ENCRYPTED_TAG", true)
    }

    /**
     * asJson=true gives JSON. false gives key=value pairs joined by & in map order, with values not
     * encoded here, e.g. t=A&p=…&h=….
     */
    fun buildParamString(asJson: Boolean = true): String {
        val params = buildCommonParams()
        return if (asJson) {
            JSON.toJSONString(params)
        } else {
            val sb = StringBuilder()
            val keys = params.entries
            for (key in keys) {
                if (sb.isEmpty()) {
                    sb.append("${key.key}=${key.value}")
                } else {
                    sb.append("&${key.key}=${key.value}")
                }
            }
            sb.toString()
        }
    }

    /**
     * Sorts keys alphabetically and skips null or empty values. Each value is URL-encoded with '+'
     * turned into %20, while keys stay raw. For example, {"b":"x y","a":"1","c":""} gives
     * "a=1&b=x%20y", and blank input gives "".
     */
    fun buildSignString(bodyString: String): String {
        if (bodyString.isBlank()) {
            return ""
        } else {
            var result = ""
            val json = JSON.parseObject(bodyString)
            val keys = ArrayList(json.keys)
            keys.sort()
            for (k in keys) {
                val value = json.getString(k)
                if (isBlank(value)) continue
                val pair = "${k}=${URLEncoder.encode(value, "UTF-8").replace("+", "%20")}"
                if (result == "") {
                    result = pair
                } else {
                    result += "&$pair"
                }
            }
            return result
        }

    }

    /**
     * Unlike Kotlin's String.isBlank, whitespace-only text such as " " counts as not blank here.
     */
    fun isBlank(str: String?) = str == null || str.isEmpty()

    private const val rsaPublicKeyText =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCzBOuUL0jLovM3AUY4UtGwvMphxc5E7TPSD9m3u78iw0LqqoC+DfUcPG0GhEQBptHhKN75hRa0hWaBWI12UWgeavKNRoDXrZ2ot0mug6E2PbTriF2lHTamE/y2pivSmmtHgBTyMJSSkbm7YozFBfDxvb4sxZzq2pT3hVd30HjhawIDAQAB"
    /**
     * Parsed once when the object initializes; apiPublicKey falls back to it when AppBuild gives
     * no key.
     */
    private val publicKey = CryptoUtil.getPublicKey(rsaPublicKeyText)

    private val userAgent: String
        /**
         * Stays empty unless the user is logged in and the channel is not restricted. API 17 and
         * later ask WebSettings for the default agent; older versions construct a WebView. Any
         * exception leaves the empty string.
         */
        private get() {
            var webUser = ""
            if ((AccountSession.instance.isLoggedIn() && !ChannelHelper.instance.isRestricted())
            ) {
                try {
                    webUser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) WebSettings.getDefaultUserAgent(CommonInit.instance.getContext()) else WebView(
                        CommonInit.instance.getContext()
                    ).settings.userAgentString
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            return webUser
        }

    // The API server setting (AppBuild), when given, names the key instead.
    val apiPublicKey: PublicKey
        get() = AppBuild.apiPublicKey()?.let { CryptoUtil.getPublicKey(it) } ?: publicKey

    fun buildCommonParams(): Map<String, String> {
        // LinkedHashMap keeps insertion order, but ArrayMap does not, so on KITKAT and later the
        // order of the joined x-inf string follows ArrayMap's own ordering.
        val param: MutableMap<String, String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) LinkedHashMap() else ArrayMap()
        param["t"] = "A"

        val token = AccountSession.instance.getToken()
        if (token.isNotEmpty()) {
            param["s"] = token
        }

        param["p"] = TouchActionHelper.instance.deviceKey()

        // h is the current epoch milliseconds, so no two calls produce the same map.
        param["h"] = System.currentTimeMillis().toString()
        // Debug builds report "B" instead of the channel.
        if (CommonInit.instance.isDebugMode) {
            param["a"] = "B"
        } else {
            param["a"] = CommonInit.instance.channel
        }

        val flavor = ChannelHelper.instance.flavor()
        if (flavor.isNotEmpty()) {
            param["f"] = flavor
        }

        val extraTag = ChannelHelper.instance.extraTag()
        if (extraTag.isNotBlank()) {
            param["e"] = extraTag
        }

        val uuid = CacheHelper.instance.getString("UUID", "").uppercase()
        if (uuid.isNotEmpty()) {
            param["i"] = uuid
        }

        val tempToken = AppConfigManager.instance.tempToken()
        if (tempToken.isNotEmpty()) {
            param["tmp"] = tempToken
        }
        if (Build.MANUFACTURER.isNotEmpty()) {
            // Only d and u are URL-encoded in this method; buildParamString adds no encoding, so
            // other values go out as stored.
            param["d"] = URLEncoder.encode(Build.MANUFACTURER, "UTF-8")
        }

        if (Build.MODEL.isNotEmpty()) {
            param["m"] = FormatHelper.instance.formatModel(Build.MODEL)
        }

        // Every key set inside this block is present only for a logged-in user.
        if (AccountSession.instance.isLoggedIn()) {

            val oaid = KeyValueHelper.instance.store().decodeString("msa_oaid")
            if (!oaid.isNullOrEmpty()) {
                param["w"] = oaid
            }

            val androidId = DeviceIdUtil.instance.deviceId
            if (androidId.isNotEmpty()) {
                param["aid"] = androidId
            }


            val appVer = TouchActionHelper.instance.appVersion()
            param["v"] = "$appVer.${AppBuild.buildNumber}"

            val osVer = Build.VERSION.RELEASE
            if (osVer.isNotEmpty()) {
                param["o"] = osVer
            }
            val carrier = ChannelHelper.instance.carrier()
            if (!carrier.isNullOrBlank()) {
                param["c"] = carrier
            }

            val extraId = DeviceIdUtil.instance.getExtraId()
            if (extraId.isNotEmpty()) {
                param["x"] = extraId
            }


            // 按 MCC/MNC 前缀区分运营商
            var carrierCode = ""
            val mcc = OperatorInfo.instance.mccMnc
            // Matching is by prefix, so longer codes that start with a listed prefix still match;
            // a code with no matching prefix leaves r out of the map.
            if (mcc.startsWith("46000") || mcc.startsWith("46002") || mcc.startsWith("46007")) {
                carrierCode = "M"
            } else if (mcc.startsWith("46001") || mcc.startsWith("46006")) {
                carrierCode = "U"
            } else if (mcc.startsWith("46003")) {
                carrierCode = "T"
            }
            if (carrierCode.isNotEmpty()) {
                param["r"] = carrierCode
            }

            val operatorName = OperatorInfo.instance.operatorName
            if (!TextUtils.isEmpty(operatorName)) {
                param["n"] = operatorName
            }
        }

        // u is always present, even as an empty string when userAgent returns nothing.
        val encodedUserAgent = URLEncoder.encode(userAgent, "utf-8")
        param["u"] = encodedUserAgent
        return param
    }

}
