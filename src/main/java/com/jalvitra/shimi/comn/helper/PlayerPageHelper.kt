package com.jalvitra.shimi.comn.helper

/** Whether the playlet player is open. */
object PlayerPageHelper {
    private var inPlayPage = false

    fun setInPlayPage(inPlayPage: Boolean) {
        this.inPlayPage = inPlayPage
    }
}
