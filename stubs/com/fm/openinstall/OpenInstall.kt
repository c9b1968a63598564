// Stand-in for the OpenInstall SDK (install-source tracking), which is not served: no tracking
// service here, so an install reports no install parameters unless a test sets [installData].
package com.fm.openinstall

import android.content.Context
import com.fm.openinstall.listener.AppInstallListener
import com.fm.openinstall.model.AppData

object OpenInstall {
    private var clipBoardEnabled = true
    private var initialized = false
    var installData = AppData("", "")

    @JvmStatic
    fun clipBoardEnabled(enabled: Boolean) {
        clipBoardEnabled = enabled
    }

    @JvmStatic
    fun init(context: Context) {
        initialized = true
    }

    @JvmStatic
    fun getInstall(listener: AppInstallListener) {
        check(initialized) { "OpenInstall.init first" }
        listener.onInstallFinish(installData, null)
    }
}
