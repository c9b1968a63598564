// Stand-in for the OpenInstall SDK's install-data listener (the SDK is not served).
package com.fm.openinstall.listener

import com.fm.openinstall.model.AppData
import com.fm.openinstall.model.Error

fun interface AppInstallListener {
    fun onInstallFinish(appData: AppData?, error: Error?)
}
