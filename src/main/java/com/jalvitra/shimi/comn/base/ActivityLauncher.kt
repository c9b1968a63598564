package com.jalvitra.shimi.comn.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle

object ActivityLauncher {
    /** Starts [cls] with [extras]; for a result when [requestCode] is positive. */
    fun startActivity(activity: Activity, cls: Class<out Activity>, requestCode: Int, extras: Bundle?) {
        val intent = Intent(activity, cls)
        extras?.let(intent::putExtras)
        if (requestCode > 0) activity.startActivityForResult(intent, requestCode) else activity.startActivity(intent)
    }
}
