package com.jalvitra.shimi.comn.bean.beans

/** The home tab's header: feature cards, the tab to open, which match buttons show, the female guide. */
class EldHomeInfo(
    var featuresList: MutableList<HomeFeatureBean> = mutableListOf(),
    var defaultTab: String? = null,
    var showMatchmaker: Boolean = false,
    var showVideoMatch: Boolean = false,
    var videoMatch: Boolean = false,
    var recommendEnabled: Boolean = true,
    var certGuide: CertGuide? = null
)

/** A feature card: its picture and the touch action it runs. */
class HomeFeatureBean(var dynamicUrl: String = "", var touchType: String = "", var touchValue: String = "")

/** The certification guide shown to women: its text, the part in colour, and the action of its button. */
class CertGuide(
    var iconUrl: String? = null,
    var content: String? = null,
    var highlightContent: String? = null,
    var touchType: String = "",
    var touchValue: String = ""
)

/** Sent when the user's certification changed: whether video match is now open to them. */
class UserAuthEventBean(var videoMatch: Boolean = false)

/** A page of a home tab: its users, and on the first page the tab's ads. */
class HomeUserList(var list: List<EldUserInfo> = emptyList(), var adList: List<AdInfoBean> = emptyList())
