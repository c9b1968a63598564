/*
 * These are plain data classes whose fields all have defaults, so each one can be built with no
 * arguments. UserDetailInfo nests UserBasic, VipInfo, SignInInfo and lists of the other beans.
 * Every part except userBasic and vip may be null, so a reader must allow for a missing block.
 */
package com.jalvitra.shimi.comn.bean.beans

/** 我的页: 自己的资料、会员、签到、功能入口和广告 */
data class UserDetailInfo(
    var userBasic: UserBasic = UserBasic(),
    var vip: Boolean = false,
    var vipInfo: VipInfo? = null,
    var signInInfo: SignInInfo? = null,
    var functionList: MutableList<MineFunction>? = null,
    var adList: List<AdInfoBean>? = null,
    var activityList: List<AdInfoBean>? = null,
    var userDataTabList: List<UserDataTab>? = null,
    var visitInfo: UserDataTab? = null,
    var operationCustomInfo: OperationCustomInfo? = null,
    var customerUrl: String? = null
)

/**
 * The user's own card. Only nickColor and headFrame may be null; the other fields default to
 * empty, zero or false.
 */
data class UserBasic(
    var userId: Long = 0,
    var nickname: String = "",
    var nickColor: String? = null,
    var headPic: String = "",
    var headFrame: String? = null,
    var userType: String = "",
    var anchorLevel: Int = 0,
    var headRealPeople: Boolean = false,
    var realName: String = ""
)

/** opened: 已开通; detail: 会员说明 */
data class VipInfo(var opened: Boolean = false, var detail: String = "")

/** 访客等数据页签: addCount 为新增数 */
data class UserDataTab(var userDataTabType: String = "", var addCount: Int = 0)

/** 公会 (Guild) 或推荐人 (Manager) 的客服入口 */
data class OperationCustomInfo(var userType: String = "", var operationCustomUrl: String? = null)

/** 我的页功能入口 */
data class MineFunction(
    var title: String = "",
    var logoPic: String = "",
    var touchType: String = "",
    var touchValue: String = ""
)
