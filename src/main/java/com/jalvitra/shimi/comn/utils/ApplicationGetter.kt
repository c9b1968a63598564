/*
 * Hands out the shared Application from CommonInit's singleton through a no-argument function
 * object.
 */
package com.jalvitra.shimi.comn.utils

import android.app.Application
import com.jalvitra.shimi.comn.init.CommonInit

object ApplicationGetter : () -> Application {
    override fun invoke(): Application = CommonInit.getInstance().getApplication()
}
