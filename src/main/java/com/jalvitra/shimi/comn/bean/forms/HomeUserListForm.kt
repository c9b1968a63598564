package com.jalvitra.shimi.comn.bean.forms

/** A page (from 1) of the home tab [typeCode]; filter "Online" keeps online users only. */
data class HomeUserListForm(var typeCode: String = "", var page: Int = 1, var filter: String = "")
