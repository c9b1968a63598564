package com.jalvitra.shimi.comn.bean.beans

import java.io.Serializable

/** A warning to the user (e.g. against fraud): its text, a picture and a page with the details. */
data class ChatRiskInfo(var content: String = "", var detailPic: String = "", var detailUrl: String = "") : Serializable
