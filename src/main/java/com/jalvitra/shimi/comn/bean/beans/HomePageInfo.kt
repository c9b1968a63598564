package com.jalvitra.shimi.comn.bean.beans

import java.io.Serializable

/**
 * 用户主页. Texts "True"/"False" as the server sends them (headRealPeople, black: I blocked them,
 * targetBlack: they blocked me, chatUp "True": not greeted yet). Pictures after seeMaxCoverNum are
 * blurred (-1: none); the fees are per minute.
 */
data class HomePageInfo(
    var userId: Long = 0,
    var nickname: String = "",
    var headPic: String = "",
    var sex: String = "",
    var age: Int = 0,
    var currentCity: String = "",
    var marriageStatus: String = "",
    var profession: ProfessionInfo = ProfessionInfo(),
    var schoolInfo: SchoolInfo = SchoolInfo(),
    var homeTown: HomeTownInfo = HomeTownInfo(),
    var liveInfo: StatusInfo = StatusInfo(),
    var houseInfo: StatusInfo = StatusInfo(),
    var carInfo: StatusInfo = StatusInfo(),
    var appointmentInfo: StatusInfo = StatusInfo(),
    var liveTogetherInfo: StatusInfo = StatusInfo(),
    var mySign: String = "",
    var tagList: MutableList<String> = mutableListOf(),
    var picList: List<String> = emptyList(),
    var videoUrl: String = "",
    var videoPic: String = "",
    var seeMaxCoverNum: Int = -1,
    var voice: VoiceInfo = VoiceInfo(),
    var vip: Boolean = false,
    var headRealPeople: String = "",
    var currHeadRealPeople: String = "",
    var realName: Boolean = false,
    var currRealName: String = "",
    var userType: String = "",
    var createName: String = "",
    var distance: String = "",
    var ipLocation: String = "",
    var guardInfo: GuardInfoBean = GuardInfoBean(),
    var programInfo: ProgramInfo = ProgramInfo(),
    var freeTime: Boolean = false,
    var postNum: Int = 0,
    var latestPostPic: MutableList<String> = mutableListOf(),
    var chatUp: String = "",
    var follow: Boolean = false,
    var black: String = "",
    var targetBlack: String = "",
    var userLevel: Int? = null,
    var charmLevel: Int? = null,
    var voiceFee: Int = 0,
    var videoFee: Int = 0,
    var myVoiceFee: Int = 0,
    var myVideoFee: Int = 0
)

/** 语音签名: voiceStatus "" (none), "Pass", "Reject" or under review; like "True" once I liked it */
data class VoiceInfo(
    var voiceUrl: String = "",
    var length: Int = 0,
    var voiceStatus: String = "",
    var like: String = "",
    var likeCount: Int = 0
)

data class HomeTownInfo(var homeTownCity: String = "")

/** 居住、购房、购车、约会等的状态文字 */
data class StatusInfo(var statusDesc: String = "")

/** living "True" while the user is on air */
data class ProgramInfo(var programId: Int = 0, var living: String = "")

/** 守护: action "Open" while nobody guards the user; headPic is the guard's picture */
data class GuardInfoBean(
    var action: String = "",
    var headPic: String = "",
    var targetUserId: Long = 0,
    var targetUserName: String = "",
    var targetUserPic: String = ""
) : Serializable

/** One page of the home page's banner: a picture, or the video with its cover. */
data class HomePagePicBean(
    var coverPic: String = "",
    var video: Boolean = false,
    var blur: Boolean = false,
    var videoUrl: String = ""
)

data class UserWXInfo(var wxNumber: String = "")

data class EvaluateTags(var tagList: List<String> = emptyList())

/** What a greeting led to: an action to open, and the list item greeted. */
data class ChatUpInfo(var touchType: String = "", var touchValue: String = "", var item: EldUserInfo? = null)

/** A row of the profile: its title and value. */
data class PersonalBean(var title: String = "", var content: String = "")

/** 亲密好友: the users closest to the home page's user, by intimacy. */
data class CloseConfidantBean(var userId: Long = 0, var nickname: String = "", var headPic: String = "", var intimacy: Int = 0)

data class AppraiseBean(var userId: Long = 0, var content: String = "")
