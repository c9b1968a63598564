// Stand-in for Tencent's GDT ads-conversion SDK (not served): nothing is reported anywhere.
package com.qq.gdt.action

import android.content.Context
import android.util.Log

object GDTAction {
    @JvmStatic
    fun init(context: Context, userActionSetId: String, appSecretKey: String) {}

    @JvmStatic
    fun start() {}

    @JvmStatic
    fun logAction(actionType: String) {
        Log.d("GDTAction", "logAction $actionType")
    }
}
