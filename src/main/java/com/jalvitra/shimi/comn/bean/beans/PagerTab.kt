package com.jalvitra.shimi.comn.bean.beans

import java.io.Serializable

/** A tab of a tab strip: its title and the type code that its page is built from. */
data class PagerTab(var typeName: String = "", var typeCode: String = "") : Serializable
