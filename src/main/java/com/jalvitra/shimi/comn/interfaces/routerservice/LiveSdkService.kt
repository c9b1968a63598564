/*
 * The live-streaming module's ARouter provider: it takes the Session on login and enters a program
 * by its id.
 */
package com.jalvitra.shimi.comn.interfaces.routerservice

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvitra.shimi.comn.database.table.Session

/** The live-streaming module, at route /lingmeng_sdk/service/LingMengLiveSdkService. */
interface LiveSdkService : IProvider {
    fun onLogin(session: Session)

    fun enterProgram(programId: Int)
}
