package com.jalvitra.shimi.comn.bean.beans

/** An action of a BottomActionDialog: its [code] and the [name] shown. */
data class BottomAction(val code: String, val name: String)
