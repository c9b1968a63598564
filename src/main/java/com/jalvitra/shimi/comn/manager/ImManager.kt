package com.jalvitra.shimi.comn.manager

import android.content.Context

/** Joins the app to the chat service. */
object ImManager {
    lateinit var context: Context
        private set

    fun initialize(context: Context, onReady: () -> Unit) {
        this.context = context.applicationContext
        onReady()
    }
}
