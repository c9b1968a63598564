package com.jalvitra.shimi.comn

/**
 * Build facts, and the API server setting: the system property "api.server" or the environment
 * variable API_SERVER, "<base url> <RSA public key, Base64>". The start command and the tests point
 * it at the API replacement; unset, the code's own address and key stand.
 */
object AppBuild {
    const val buildNumber = 1

    private fun apiServer() = (System.getProperty("api.server") ?: System.getenv("API_SERVER"))?.split(" ")

    fun apiUrl(): String? = apiServer()?.getOrNull(0)

    fun apiPublicKey(): String? = apiServer()?.getOrNull(1)
}
