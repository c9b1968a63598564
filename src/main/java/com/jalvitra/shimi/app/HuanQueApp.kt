package com.jalvitra.shimi.app

import android.app.Application
import android.content.pm.ApplicationInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.jalvitra.shimi.comn.init.CommonInit
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.greenrobot.eventbus.EventBus

class HuanQueApp : Application() {
    override fun onCreate() {
        super.onCreate()
        val debug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        CommonInit.getInstance().init(this, "", debug)
        eventBus
        ARouter.init(this)
        ClassPathRoutes.register(this)
        Fresco.initialize(this)
    }

    companion object {
        /** The default bus, installed once a process. */
        private val eventBus by lazy { EventBus.builder().installDefaultEventBus() }

        var wxApi: IWXAPI? = null
            private set

        fun setWxApi(api: IWXAPI) {
            wxApi = api
        }
    }
}
