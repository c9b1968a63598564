package com.alipay.sdk.app

import android.app.Activity

/**
 * Stand-in for the Alipay SDK's authorisation (com.alipay.sdk.app.AuthTask), which is not served
 * here and is a sign-in service: it answers at once as if the user agreed, in the SDK's result
 * form, with the authorisation's target_id as the auth code.
 */
class AuthTask(@Suppress("UNUSED_PARAMETER") activity: Activity) {

    fun authV2(authInfo: String, isShowLoading: Boolean): Map<String, String> {
        val target = authInfo.split("&").firstOrNull { it.startsWith("target_id=") }?.substringAfter("=").orEmpty()
        return mapOf("resultStatus" to "9000", "result" to "success=true&result_code=200&auth_code=$target", "memo" to "")
    }
}
