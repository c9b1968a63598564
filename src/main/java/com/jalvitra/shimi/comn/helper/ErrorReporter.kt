/*
 * Sends failures to two places. A request error becomes a NetState posted to a screen's LiveData.
 * A caught exception or message is logged under the tag ErrorReporter and sent to Bugly.
 */
package com.jalvitra.shimi.comn.helper

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.ResponseError
import com.tencent.bugly.crashreport.CrashReport

/** 错误上报: 捕获的异常交给 Bugly; 请求错误转成加载状态 */
object ErrorReporter {

    /**
     * A ResponseError posts ERROR with its message; any other failure posts NETWORK_ERROR.
     */
    fun report(e: Throwable, loadState: MutableLiveData<NetState>?) {
        // postValue lets this run off the main thread; a null loadState drops the error.
        loadState?.postValue(
            if (e is ResponseError) NetState(NetStateType.ERROR, e.busiMessage)
            else NetState(NetStateType.NETWORK_ERROR, "网络错误")
        )
    }

    fun report(message: String, e: Throwable) = reportException(message, e)

    fun reportException(message: String, e: Throwable) {
        Log.e("ErrorReporter", message, e)
        // Wrapping keeps the message in the Bugly report, with the original as its cause.
        CrashReport.postCatchedException(Exception(message, e))
    }

    fun reportMessage(message: String) {
        Log.e("ErrorReporter", message)
        CrashReport.postCatchedException(Exception(message))
    }
}
