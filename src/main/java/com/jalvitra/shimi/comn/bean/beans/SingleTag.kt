package com.jalvitra.shimi.comn.bean.beans

/** A tag of an AI character's tag lists; [selected] is "True" or "False". */
class SingleTag(var name: String = "", var selected: String = "False")
