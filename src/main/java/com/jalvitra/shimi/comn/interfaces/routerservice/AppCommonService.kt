package com.jalvitra.shimi.comn.interfaces.routerservice

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvitra.shimi.comn.database.table.Session

/** What the app offers the other modules, at route /app/service/AppCommonService. */
interface AppCommonService : IProvider {
    fun onLogin(session: Session)

    fun restartApp()

    fun onEvent(event: String)

    fun trackClickEvent(event: String)

    fun trackEvent(event: String, params: Map<String, Any?>)
}
