// Stand-in for the app's voice and video calls, which run on the Agora call service (not served):
// a call can't be started here, so the user is told so.
package com.jalvitra.shimi.comn.helper

import android.app.Activity
import com.jalvitra.shimi.comn.utils.ToastUtils

object CallHelper {
    /** Calls the user whose page [activity] shows; [onStarted] would run once the call is up. */
    fun startCall(activity: Activity, video: Boolean, onStarted: () -> Unit) {
        ToastUtils.show(if (video) "视频通话暂不可用" else "语音通话暂不可用")
    }
}
