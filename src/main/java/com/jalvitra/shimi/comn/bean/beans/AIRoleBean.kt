package com.jalvitra.shimi.comn.bean.beans

/** An AI character of the AI hall: made by the user [userId], with the names of its chosen tags. */
data class AIRoleBean(
    var aiId: Long = 0,
    var nickname: String = "",
    var intro: String = "",
    var userId: Long = 0,
    var age: Int = 0,
    var personalityTags: List<String> = listOf(),
    var languageTags: List<String> = listOf(),
    var hobbyTags: List<String> = listOf(),
)
