package com.jalvitra.shimi.comn.bean.forms

/** The contacts of one relation [type], e.g. "Intimate". */
data class SocialListForm(var type: String = "")
