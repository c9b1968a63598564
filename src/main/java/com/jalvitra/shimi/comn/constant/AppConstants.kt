package com.jalvitra.shimi.comn.constant

object AppConstants {
    /** The touch type of an action that opens a web page (its value is the address). */
    fun webTouchType() = PageRoutes.URL
}
