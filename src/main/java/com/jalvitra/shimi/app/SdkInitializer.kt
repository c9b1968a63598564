/*
 * Centralises third-party SDK startup. initInstallTracking sets up install attribution and reads
 * its channel data; initSdk runs crash reporting, JCollectionAuth, IM, anti-fraud, WeChat, service
 * routes and GDT in sequence; initBdConvert configures conversion tracking with an Activity.
 * Install results flow from the OpenInstall callback into ChannelHelper and CacheHelper. The
 * anti-fraud ID result reaches the caller through the optional function passed to initSdk. All of
 * initSdk's steps share one try block, so the first exception skips every remaining step.
 */
package com.jalvitra.shimi.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import cn.jiguang.api.utils.JCollectionAuth
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ads.convert.a.e
import com.bytedance.ads.convert.c.a
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.model.AppData
import com.fm.openinstall.model.Error
import com.ishumei.smantifraud.SmAntiFraud
import com.jalvitra.shimi.comn.ext.EventTracker
import com.jalvitra.shimi.comn.helper.ChannelHelper
import com.jalvitra.shimi.comn.helper.ErrorReporter
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.request.DimenUtils
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.jalvitra.shimi.comn.utils.DebugLogger
import com.jalvitra.shimi.comn.utils.JsonParser
import com.jalvitra.shimi.login.WxApiFactory
import com.qq.gdt.action.GDTAction
import com.tencent.bugly.crashreport.CrashReport

/**
 * SDK 初始化集中管理
 */
object SdkInitializer {

    /** 初始化 OpenInstall 安装追踪 */
    fun initInstallTracking(application: Application) {
        // The elapsed time covers the clipboard setting, SDK init and the channel request, but not
        // the asynchronous install callback.
        val start = System.currentTimeMillis()
        // Clipboard reading is switched off before init runs.
        OpenInstall.clipBoardEnabled(false)
        OpenInstall.init(application)
        initOpenInstall(application)
        DimenUtils.logInfo(
            this@SdkInitializer,
            "getInstallData init  耗时=" + (System.currentTimeMillis() - start)
        )
    }

    /** 完整 SDK 初始化 */
    fun initSdk(application: Application, function: (() -> Unit)? = null) {
        DimenUtils.logInfo(this, "InitSDK  第一次")
        val start = System.currentTimeMillis()
        // Any exception is only printed, and the elapsed time below is logged either way.
        try {
            initCrashReport(application)
            // 极光
            JCollectionAuth.setAuth(application, true)
            ImManager.initialize(application) {}
            // function is not called here; it runs later from ShuMeiIdCallback, once the
            // anti-fraud SDK reports success or error.
            initShuMei(application, function)
            val ctx = application.applicationContext
            HuanQueApp.setWxApi(WxApiFactory.create(ctx, "YOUR_WECHAT_APP_ID"))
            // MSA 服务
            ARouter.getInstance().build("/msa_service/service/MSAService").navigation()
            initGdt(application)
            // 直播SDK
            ARouter.getInstance().build("/lingmeng_sdk/service/LingMengLiveSdkService").navigation()
        } catch (error: Exception) {
            error.printStackTrace()
        }
        DimenUtils.logInfo(
            this@SdkInitializer,
            "InitSDK  耗时=" + (System.currentTimeMillis() - start)
        )
    }


    /** 记录应用启动埋点 */
    fun logStartApp() {
        GDTAction.logAction("START_APP")
    }

    /** 初始化 OpenInstall 安装数据回调 */
    private fun initOpenInstall(application: Application) {
        // Install data is requested only when ChannelHelper says the channel is still needed;
        // otherwise no callback is registered at all.
        val channel = ChannelHelper.shouldGetInstallChannel()
        Log.i("HuanQueApp", "开始获取渠道号：$channel")
        if (channel) {
            OpenInstall.getInstall { appData, error ->
                handleInstallData(appData, error)
            }
        }
    }

    /** 处理 OpenInstall 安装/拉起数据 */
    private fun handleInstallData(appData: AppData?, error: Error?) {
        DimenUtils.logInfo(this, "appData=" + appData + " error=" + error)
        if (error == null) {
            // Any error-free reply clears needInstall, even when appData is null or empty.
            CacheHelper.putBoolean("needInstall", false)
            if (appData != null && !appData.isEmpty) {
                val channelCode = appData.channel
                ChannelHelper.setChannel(channelCode)
                val extraJson = appData.data
                // hqChannelCode comes from the extra JSON. {"hqChannelCode":"A1"} yields A1, while
                // a missing key, a non-string value or malformed JSON yields an empty string,
                // which leaves the stored code untouched.
                val hqChannelCode = if (extraJson.isNotBlank()) {
                    try {
                        JsonParser.toMap(extraJson)?.get("hqChannelCode") as? String ?: ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                } else ""
                if (hqChannelCode.length > 0) {
                    ChannelHelper.setHqChannelCode(hqChannelCode)
                }
            }

        } else {
            // On error, needInstall keeps its value and the error code and message are reported.
            Log.i("OpenInstallManager", "errorMsg : $error")
            ErrorReporter.reportMessage("OpenInstall报错了 errorCode=${error.errorCode} errorMsg=" + error.errorMsg)
        }
    }

    /** 初始化 Bugly 崩溃上报 */
    private fun initCrashReport(application: Application) {
        val context: Context = application.applicationContext
        val strategy = CrashReport.UserStrategy(context)
        strategy.appVersion = "9.11.11"
        // 30L * 1000 gives a report delay of 30000 ms.
        strategy.appReportDelay = 30L * 1000
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy)
        CrashReport.setIsDevelopmentDevice(context, false)
    }

    /** 初始化广点通 SDK */
    private fun initGdt(application: Application) {
        // The key is split at the first "--" into at most two parts, setId and secretKey; GDT is
        // initialised only when both parts exist.
        val appSecureKey = "".split("--", limit = 2)
        val setId = appSecureKey.firstOrNull()
        val secretKey = appSecureKey.getOrNull(1)
        // Only whether the secret exists is logged, as *** or null.
        DebugLogger.debug("setId=$setId secretKey=" + (if (secretKey != null) "***" else null))
        if (setId != null && secretKey != null) {
            GDTAction.init(application, setId, secretKey)
            GDTAction.start()
        }
        // START_APP is logged even when GDT was not started.
        logStartApp()
    }

    /** 初始化数美风控 SDK */
    private fun initShuMei(
        application: Application,
        function: (() -> Unit)? = null
    ) {
        val option = SmAntiFraud.SmOption()
        option.organization = "YOUR_SHUMEI_ORGANIZATION"
        option.appId = "default"
        option.publicKey = "YOUR_SHUMEI_PUBLIC_KEY"
        // Installed apps and the five Wi-Fi, cell and location fields are excluded from
        // collection.
        val notCollect: MutableSet<String> = HashSet()
        notCollect.add("apps")
        val params = arrayOf("ssid", "bssid", "cell", "locationCls", "wifiip")
        notCollect.addAll(listOf(*params))
        option.notCollect = notCollect
        // The callback carries initSdk's function so that it runs once the server ID result
        // arrives.
        option.serverIdCallback = ShuMeiIdCallback(function)
        SmAntiFraud.create(application, option)
    }

    /** 初始化巨量引擎转化追踪 */
    fun initBdConvert(application: Application, activity: Activity) {
        // If any call below throws, the exception is printed and the BDConvertInit event is
        // skipped.
        try {
            val config = a()
            config.m(false)
            config.p(true)
            // DeviceIdCallback supplies the Android ID to this config.
            config.j(DeviceIdCallback())
            e.g(application, config, activity)
            EventTracker.trackEvent(
                "BDConvertInit",
                mapOf(
                    "appStart" to "true"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
