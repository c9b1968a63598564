/*
 * Keeps strings and booleans in the private SharedPreferences file "key_value" through Store;
 * instance, store() and store all return these same objects.
 */
package com.jalvitra.shimi.comn.helper

import android.content.Context
import com.jalvitra.shimi.comn.init.CommonInit

/** 键值存储 (SharedPreferences "key_value") */
object KeyValueHelper {
    val instance: KeyValueHelper
        get() = this

    fun store() = Store

    val store get() = Store

    object Store {
        /**
         * A getter, so the file is looked up on each call; it needs CommonInit.init to have set
         * the application.
         */
        private val prefs
            get() = CommonInit.instance.getContext().getSharedPreferences("key_value", Context.MODE_PRIVATE)

        fun encode(key: String, value: String) = prefs.edit().putString(key, value).apply()

        fun encode(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

        fun decodeString(key: String): String? = prefs.getString(key, null)
    }
}
