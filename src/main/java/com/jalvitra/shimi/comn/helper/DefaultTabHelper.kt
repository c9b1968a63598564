package com.jalvitra.shimi.comn.helper

import com.jalvitra.shimi.comn.utils.CacheHelper

/** The main screen's tab to open first, as the account's login gave it. */
object DefaultTabHelper {
    fun saveTabIndex(index: Int) = CacheHelper.putInt("DefaultTabIndex", index)

    fun getTabIndex() = CacheHelper.getInt("DefaultTabIndex", 0)
}
