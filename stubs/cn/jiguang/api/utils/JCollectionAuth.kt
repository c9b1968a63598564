// Stand-in for JiGuang JCore's collection consent switch (JCore is not served).
package cn.jiguang.api.utils

import android.content.Context

object JCollectionAuth {
    @JvmStatic
    var isAuth = false
        private set

    @JvmStatic
    fun setAuth(context: Context, auth: Boolean) {
        isAuth = auth
    }
}
