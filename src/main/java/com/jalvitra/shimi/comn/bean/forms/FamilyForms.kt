package com.jalvitra.shimi.comn.bean.forms

data class FamilyIdForm(var familyId: Long = 0)

/** A family to create ([familyId] 0) or to update. */
data class FamilyEditForm(
    var familyId: Long = 0,
    var familyName: String = "",
    var description: String = "",
    var headerImage: String = ""
)

/** The version of the province/city list the app has; none when it has no list yet. */
data class HomeTownVersionForm(var version: Int? = null)
