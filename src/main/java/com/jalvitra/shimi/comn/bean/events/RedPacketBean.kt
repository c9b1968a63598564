package com.jalvitra.shimi.comn.bean.events

/** A red packet the user opened, with the coins it gave. */
class RedPacketBean(var awardNum: String = "")
