// Part of the API server replacement (stand-in for the app's API server): ApiService's handlers.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.AppConfig
import com.jalvitra.shimi.comn.bean.beans.DomainInfoBean
import java.util.UUID

/** API replacement: ApiService (the server list: this server for both API and CDN; the configuration). */
internal fun ApiServer.appHandlers() {
    handle("app/getListNet") { DomainInfoBean(listOf(url), listOf(url)) }
    // A device (x-inf p) keeps its temporary token.
    handle("app/getConfig") { call ->
        val tempTokens = store("tempTokens") { HashMap<String, String>() }
        val tempToken = tempTokens.getOrPut(call.inf["p"] ?: "") { UUID.randomUUID().toString() }
        AppConfig(users.size, users.values.count { it.regComplete }, tempToken)
    }
}
