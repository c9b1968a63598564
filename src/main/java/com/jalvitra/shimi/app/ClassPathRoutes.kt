package com.jalvitra.shimi.app

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import java.io.File
import java.net.JarURLConnection

/**
 * ARouter finds its generated route classes (com.alibaba.android.arouter.routes.*) by scanning the
 * APK's dex files. Where the app runs from a class path (the JVM host), this registers them from
 * there, as ARouter's register plugin would, and points ARouter at [app]: ARouter's state is
 * static and outlives an Application there.
 */
internal object ClassPathRoutes {
    private const val PACKAGE = "com/alibaba/android/arouter/routes"

    fun register(app: Application) {
        val names = sortedSetOf<String>()
        for (url in ClassPathRoutes::class.java.classLoader!!.getResources(PACKAGE)) {
            val entries = when (url.protocol) {
                "file" -> File(url.toURI()).list()!!.map { "$PACKAGE/$it" }
                "jar" -> (url.openConnection() as JarURLConnection).jarFile.entries().asSequence().map { it.name }.toList()
                else -> emptyList()
            }
            entries.filter { it.startsWith("$PACKAGE/") && it.endsWith(".class") }
                .mapTo(names) { it.removeSuffix(".class").replace('/', '.') }
        }
        if (names.isEmpty()) return
        val router = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        for (c in listOf(router, LogisticsCenter::class.java)) {
            c.getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        }
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        names.forEach { register.invoke(null, it) }
        router.getDeclaredMethod("afterInit").apply { isAccessible = true }.invoke(null)
    }
}
