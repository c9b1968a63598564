package com.jalvitra.shimi.comn.utils

import android.content.Intent
import com.jalvitra.shimi.comn.init.CommonInit

object IntentUtils {
    val instance: IntentUtils
        get() = this

    /** Whether some activity can handle [intent], so that starting it cannot fail. */
    fun canResolve(intent: Intent): Boolean =
        intent.resolveActivity(CommonInit.instance.getContext().packageManager) != null

    fun isAvailable(intent: Intent): Boolean = canResolve(intent)

    fun canResolveActivity(intent: Intent): Boolean = canResolve(intent)

    fun isValidIndex(position: Int, list: List<*>?): Boolean = list != null && position in list.indices
}
