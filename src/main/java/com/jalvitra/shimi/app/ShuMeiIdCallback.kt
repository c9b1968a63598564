/*
 * Receives the anti-fraud SDK's server ID result. On success it decrypts the ID and stores it when
 * changed. Either way it records the outcome in a cache flag, runs the optional function from
 * initShuMei and triggers the view-model load.
 */
package com.jalvitra.shimi.app

import com.ishumei.smantifraud.SmAntiFraud
import com.jalvitra.shimi.comn.helper.ErrorReporter
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.jalvitra.shimi.comn.utils.CryptoUtil
import com.jalvitra.shimi.comn.utils.DebugLogger

class ShuMeiIdCallback(
    private val function: (() -> Unit)?
) : SmAntiFraud.IServerSmidCallback {


    override fun onSuccess(serverId: String?) {
        DebugLogger.debug("SmAntiFraud  serverId = $serverId")
        // A decryption failure is reported and yields an empty string. Nothing is saved, but the
        // flag, function and delayed load still run.
        val outputSmid = try {
            CryptoUtil.decrypt(serverId, "YOUR_SHUMEI_RSA_PRIVATE_KEY")
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.reportException("SmAntiFraud decode error $serverId", e)
            ""
        }
        DebugLogger.debug("SmAntiFraud  outputSmid = $outputSmid")
        // Only a non-empty value that differs from the stored smid is saved.
        if (!outputSmid.isNullOrEmpty() && outputSmid != CommonInit.getInstance().getSmid()) {
            CommonInit.getInstance().saveSmid(outputSmid)
        }
        CacheHelper.putBoolean("ShuMei_ID_Created", true)
        function?.invoke()
        AppStateManager.getBanNiViewModel().loadDelayed(300L)
    }

    override fun onError(errorCode: Int) {
        DebugLogger.debug("SmAntiFraud  errorCode = $errorCode")
        CacheHelper.putBoolean("ShuMei_ID_Created", false)
        function?.invoke()
        // On error the flag is false and the load runs at once, rather than after the 300 ms delay
        // used on success.
        AppStateManager.getBanNiViewModel().load()
    }
}
