package com.jalvitra.shimi.comn.bean.beans

/** The message tab's header: visitors, ads, activities, VIP and the auto chat-up state. */
data class ChatRoomBean(
    var vip: Boolean = false,
    var visitCnt: Int = 0,
    var visitInfo: VisitInfo? = null,
    var adList: List<AdInfoBean>? = null,
    var actReceiveMessages: List<TopActInfo> = emptyList(),
    var needChatGuide: Boolean = false,
    var chatUpStatus: String? = null,
    var rechargeGuide: AIChatRechargeGuideBean? = null
)

/** The latest visitor. */
data class VisitInfo(var age: Int = 0, var distance: String = "", var headPic: String = "")

/** One line of the activity flipper, which shows it as its text. */
class TopActInfo(var content: String = "") {
    override fun toString() = content
}
