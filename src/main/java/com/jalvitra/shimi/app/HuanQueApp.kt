/*
 * Sets up the process at start in order: common init with the debug flag, the saved channel, the
 * default event bus, ARouter and its class-path routes, Fresco, then install tracking and the
 * other SDKs. The WeChat API that the WeChat entry screens use is stored here by setWxApi.
 */
package com.jalvitra.shimi.app

import android.app.Application
import android.content.pm.ApplicationInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.jalvitra.shimi.ShimiSubscriberIndex
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.greenrobot.eventbus.EventBus

class HuanQueApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Debug follows the debuggable flag of the running build.
        val debug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        val common = CommonInit.getInstance()
        common.init(this, "", debug)
        // the install channel that OpenInstall reported on an earlier start
        common.channel = CacheHelper.getString("channel", "")
        // Reading the lazy property installs the default bus with the subscriber index before
        // anything posts. The lazy guard keeps the install to once a process.
        eventBus
        ARouter.init(this)
        // Runs after ARouter.init, so routes are still registered when the dex scan finds none.
        ClassPathRoutes.register(this)
        Fresco.initialize(this)
        SdkInitializer.initInstallTracking(this)
        SdkInitializer.initSdk(this)
    }

    companion object {
        /** The default bus, installed once a process, with the app's subscriber index. */
        private val eventBus by lazy { EventBus.builder().addIndex(ShimiSubscriberIndex()).installDefaultEventBus() }

        /**
         * Stays null until setWxApi runs, and WeChat answers are ignored until then.
         */
        var wxApi: IWXAPI? = null
            private set

        fun setWxApi(api: IWXAPI) {
            wxApi = api
        }
    }
}
