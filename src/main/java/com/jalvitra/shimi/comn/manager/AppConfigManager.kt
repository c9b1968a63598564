package com.jalvitra.shimi.comn.manager

import com.jalvitra.shimi.comn.bean.beans.AppConfig
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.ApiService
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.jalvitra.shimi.comn.utils.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** 应用配置: 服务端下发的配置, 缓存为 JSON */
object AppConfigManager {
    val instance: AppConfigManager
        get() = this

    /** The configuration as JSON; read before it came ("" then), it is asked of the server. */
    val config: String
        get() = CacheHelper.getString("AppConfig", "").ifEmpty { refresh(); "" }

    var defaultHeader = ""

    /** Whether the chat guide for women was shown once. */
    fun hasShownGuide(): Boolean = CacheHelper.getBoolean("ChatGuideShown", false)

    fun setShownGuide() = CacheHelper.putBoolean("ChatGuideShown", true)

    @Volatile
    private var refreshing = false

    /** Asks the server for the configuration (once at a time) and keeps it; a failure keeps the old one. */
    fun refresh() {
        if (refreshing) return
        refreshing = true
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val appConfig = ServiceLocator.create(ApiService::class.java).getConfig().unwrapRoot()
                CacheHelper.put("AppConfig", JsonParser.toJson(appConfig))
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                refreshing = false
            }
        }
    }

    fun getAppConfig(): AppConfig? = config.takeIf { it.isNotEmpty() }?.let { JsonParser.fromJson(it, AppConfig::class.java) }

    fun getUserCount() = getAppConfig()?.userCount ?: 0

    fun getRecommendCount() = getAppConfig()?.recommendCount ?: 0

    /** The token the server hands this device before any login, with the configuration. */
    fun tempToken() = getAppConfig()?.tempToken ?: ""

    /** The AI service filing number and its label (about us). */
    val aiNumber get() = getAppConfig()?.aiNumber ?: ""
    val aiContent get() = getAppConfig()?.aiContent ?: ""

    val feedbackUrl get() = getAppConfig()?.feedbackUrl
}
