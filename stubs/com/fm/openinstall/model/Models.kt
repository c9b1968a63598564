// Stand-in for the OpenInstall SDK's result types (the SDK is not served).
package com.fm.openinstall.model

class AppData(val channel: String, val data: String) {
    val isEmpty: Boolean get() = channel.isEmpty() && data.isEmpty()
}

class Error(val errorCode: Int, val errorMsg: String) {
    override fun toString() = "Error(errorCode=$errorCode, errorMsg=$errorMsg)"
}
