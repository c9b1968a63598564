/*
 * Suspend no-argument callback that returns immediately without doing anything.
 */
package com.jalvitra.shimi.comn.viewmodel

internal class ReportOaidCompletion : suspend () -> Unit {
    override suspend fun invoke() {
        //无操作
    }
}
