package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.DomainInfoBean

/** API replacement: ApiService (the server list: this server for both API and CDN). */
internal fun ApiServer.appHandlers() {
    handle("app/getListNet") { DomainInfoBean(listOf(url), listOf(url)) }
}
