package com.jalvitra.shimi.comn.bean

/** The user as a family's group chat shows them: profile, role in the family, levels; [myFamilyId] 0 without a family. */
data class GroupUserInfo(
    var userId: Long = 0,
    var nickname: String = "",
    var headPic: String = "",
    var headFrame: String = "",
    var sex: String = "",
    var aliasName: String = "",
    var age: Int = 0,
    var city: String = "",
    var familyRole: String = "",
    var familyRolePic: String = "",
    var charmLevel: Int = 0,
    var userLevel: Int = 0,
    var myFamilyId: Long = 0,
    var familyId: Long = 0
)
