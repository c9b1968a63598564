package com.jalvitra.shimi.comn.bean.beans

/** A family as its create/edit screen shows it: name, intro and header image. */
data class FamilyEditInfo(
    var familyId: Long = 0,
    var familyName: String = "",
    var description: String = "",
    var headerImage: String = ""
)
