package com.jalvitra.shimi.comn.bean.beans

/** A gift shown in a grid: its picture, a line on its price, its name and how many. */
data class GiftIcon(var pic: String = "", var desc: String = "", var name: String = "", var count: String = "")
