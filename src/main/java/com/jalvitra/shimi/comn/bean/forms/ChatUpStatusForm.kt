package com.jalvitra.shimi.comn.bean.forms

/** The auto chat-up switch: "True" or "False". */
data class ChatUpStatusForm(var value: String = "")
