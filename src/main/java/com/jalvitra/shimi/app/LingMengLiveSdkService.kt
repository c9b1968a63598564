package com.jalvitra.shimi.app

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.interfaces.routerservice.LiveSdkService

/**
 * The live-streaming module, started by SdkInitializer. The LingMeng live SDK that holds the live
 * rooms is not part of this build: signing in to it and entering a room do nothing.
 */
@Route(path = "/lingmeng_sdk/service/LingMengLiveSdkService")
class LingMengLiveSdkService : LiveSdkService {
    override fun init(context: Context) {
    }

    override fun onLogin(session: Session) {
    }

    override fun enterProgram(programId: Int) {
    }
}
