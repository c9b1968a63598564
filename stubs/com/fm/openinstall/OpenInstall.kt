// Stand-in for the OpenInstall SDK (install-source tracking), which is not served: no tracking
// service here, so every install reports no install parameters.
package com.fm.openinstall

import android.content.Context
import com.fm.openinstall.listener.AppInstallListener
import com.fm.openinstall.model.AppData

object OpenInstall {
    private var clipBoardEnabled = true
    private var initialized = false

    @JvmStatic
    fun clipBoardEnabled(enabled: Boolean) {
        clipBoardEnabled = enabled
    }

    @JvmStatic
    fun init(context: Context) {
        initialized = true
    }

    /** An install that came from no tracked link: empty data, no error. */
    @JvmStatic
    fun getInstall(listener: AppInstallListener) {
        check(initialized) { "OpenInstall.init first" }
        listener.onInstallFinish(AppData("", ""), null)
    }
}
