package com.jalvitra.shimi.comn.utils

import android.content.Context
import com.jalvitra.shimi.comn.init.CommonInit

/** The app's key-value settings, in one SharedPreferences file. */
object PreferenceUtils {

    private fun prefs() = CommonInit.instance.getContext().getSharedPreferences("shimi_prefs", Context.MODE_PRIVATE)

    fun getString(key: String, default: String): String = prefs().getString(key, default) ?: default

    fun getBoolean(key: String, default: Boolean): Boolean = prefs().getBoolean(key, default)

    /** Stores a String, Boolean, Int, Long or Float; null removes the key. */
    fun put(key: String, value: Any?) {
        val editor = prefs().edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun putBoolean(key: String, value: Boolean) = put(key, value)
}
