/*
 * Holds the process-wide state the common module reads: the Application, channel, debug flag, core
 * settings and the live activities. init must run before getContext, getApplication, the smid
 * calls or Core.vibrator, since they all read the lateinit application. Lifecycle callbacks keep
 * strong references to activities from creation to destruction. The top activity is held weakly
 * and follows the last one created or resumed. The smid lives in the private preferences file
 * "common_init".
 */
package com.jalvitra.shimi.comn.init

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import java.lang.ref.WeakReference

/**
 * What the common module needs from the app: the Application, the activity on top, the channel,
 * the debug flag, the ShuMei device id and the core settings. HuanQueApp calls [init] first.
 */
class CommonInit private constructor() {
    private lateinit var application: Application
    private var topActivity: WeakReference<Activity>? = null
    private val activities = ArrayList<Activity>()
    var isDebugMode = false
    var channel = ""
    val core = Core()

    class Core {
        var cdnUrl = ""
        val vibrator: Vibrator
            get() = instance.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    fun init(application: Application, channel: String, isDebugMode: Boolean) {
        this.application = application
        this.channel = channel
        this.isDebugMode = isDebugMode
        // Clearing the list and the top activity lets a repeated init start from nothing.
        activities.clear()
        topActivity = null
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities += activity
                topActivity = WeakReference(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                topActivity = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities -= activity
                // Cleared only when the destroyed activity is the top one, so destroying a
                // background activity keeps the current top.
                if (topActivity?.get() === activity) topActivity = null
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun getApplication(): Application = application

    fun getContext(): Context = application

    fun getTopActivity(): Activity? = topActivity?.get()

    /** The activities created and not yet destroyed, oldest first. */
    fun getActivities(): List<Activity> = activities.toList()

    fun getSmid(): String = prefs().getString("smid", "") ?: ""

    fun saveSmid(smid: String) = prefs().edit().putString("smid", smid).apply()

    private fun prefs() = application.getSharedPreferences("common_init", Context.MODE_PRIVATE)

    companion object {
        // Java sees the getter as instance(), which avoids a clash with the getInstance() function
        // below.
        @get:JvmName("instance")
        val instance = CommonInit()

        fun getInstance() = instance
    }
}
