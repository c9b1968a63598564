/*
 * Serves AppCommonService through ARouter at the path below. It keeps the application context from
 * init, tags crash reports with the user id on login, relaunches the app and hands analytics
 * events to EventTracker. init must run before restartApp, since context is lateinit and reading
 * it earlier throws.
 */
package com.jalvitra.shimi.app

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.interfaces.routerservice.AppCommonService
import com.jalvitra.shimi.comn.ext.EventTracker
import com.tencent.bugly.crashreport.CrashReport

@Route(path = "/app/service/AppCommonService")
class AppCommonServiceImpl : AppCommonService {
    private lateinit var context: Context

    override fun init(context: Context) {
        // The application context is kept, so no activity is held.
        this.context = context.applicationContext
    }

    /** Crash reports name the signed-in user. */
    override fun onLogin(session: Session) {
        CrashReport.setUserId(session.userId.toString())
    }

    /** Starts the app again from its launcher, on a new task. */
    override fun restartApp() {
        // With no launch intent for the package, nothing happens.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // NEW_TASK is needed to start from a non-activity context. CLEAR_TASK removes the current
        // screens.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun onEvent(event: String) = EventTracker.onEvent(event)

    /**
     * Click events are sent the same way as plain events.
     */
    override fun trackClickEvent(event: String) = EventTracker.onEvent(event)

    override fun trackEvent(event: String, params: Map<String, Any?>) = EventTracker.trackEvent(event, params)
}
