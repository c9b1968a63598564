package com.jalvitra.shimi.comn.helper

import com.jalvitra.shimi.comn.R

/** The certification icons of a home page. */
object AuthIconHelper {
    /** The tip for the first certification the user still lacks; 0 when none is lacking, or for a manager. */
    fun tipIcon(realPeople: Boolean, realName: Boolean, userType: String): Int = when {
        userType == "Manager" -> 0
        !realPeople -> R.mipmap.icon_real_people_home_page
        !realName -> R.mipmap.icon_real_name_home_page
        else -> 0
    }
}
