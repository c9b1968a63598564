package com.jalvitra.shimi.comn.utils

import android.content.Context
import android.content.SharedPreferences
import com.jalvitra.shimi.comn.init.CommonInit

/** 本地缓存 (SharedPreferences "cache") */
object CacheHelper {
    val instance: CacheHelper
        get() = this

    private val prefs: SharedPreferences
        get() = CommonInit.instance.getContext().getSharedPreferences("cache", Context.MODE_PRIVATE)

    fun put(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    fun getInt(key: String, default: Int) = prefs.getInt(key, default)

    fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

    fun remove(key: String) = prefs.edit().remove(key).apply()
}
