package com.jalvitra.shimi.comn.bean.beans

/** The tags an AI character can be given, list by list, and how many of each it may have. */
data class AITagsBean(
    var tagLimit: AITagLimit = AITagLimit(),
    var personalityTags: MutableList<SingleTag> = mutableListOf(),
    var languageTags: MutableList<SingleTag> = mutableListOf(),
    var hobbyTags: MutableList<SingleTag> = mutableListOf(),
)

/** How many personality, language-style and hobby (interest) tags an AI character may have. */
data class AITagLimit(var personalityMax: Int = 0, var languageMax: Int = 0, var hobbyMax: Int = 0) {
    fun getMaxPersonalityTags() = personalityMax
    fun getMaxLanguageTags() = languageMax
    fun getMaxInterestTags() = hobbyMax
}
