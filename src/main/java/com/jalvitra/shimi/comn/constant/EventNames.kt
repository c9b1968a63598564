/*
 * Groups the string names of app events as compile-time constants, so every caller passes the same
 * literal for an event instead of retyping it. The values follow no single format: most are camel
 * case, some are upper snake case, four end in '#', and three end in a trailing space. Every
 * character, including that space and the '#', is part of the value when names are compared or
 * stored. Two constants here share one value, so an event logged under either cannot be told apart
 * by its name alone.
 */
package com.jalvitra.shimi.comn.constant

/** 事件名称常量。 */
object EventNames {
    /**
     * Has no doc comment. "Privacypolicy", with a lower-case second p, is a different string from
     * PRIVACY_PROTOCOL's "PrivacyProcotol", so the two constants name separate events. Kotlin
     * string equality is case-sensitive and nothing here normalises case, so a caller matching on
     * "PrivacyPolicy" would not hit this constant.
     */
    const val PRIVACY_POLICY = "Privacypolicy"

    /**移动端弹出协议*/
    const val MOBILE_POPUP_PROTOCOL = "MobilePopupProtocol"

    /**移动端快速弹出协议*/
    const val MOBILE_QUICK_POPUP_PROTOCOL = "MobileQuickPopupProtocol"

    /** 编辑昵称	*/
    const val EDIT_NICKNAME = "EditNickname"

    /** 选择性别*/
    const val CHOOSE_SEX = "ChooseSex"

    /** 分享更多*/
    const val REFER_FRIEND_MORE = "ReferFriendMore"

    /** 分享*/
    const val REFER_FRIEND = "ReferFriend"

    /** 首页*/
    const val ROOT = "Root"

    /**授权*/
    const val AUTH = "Auth"

    /**循环支付协议*/
    const val VIP_CYCLE_PAY_PROTOCOL = "VipCyclePayProtocol"

    /**新用户引导页*/
    const val NEW_USER_GUIDE = "NewUserGuide"

    /**金币消耗图标点击 */
    const val GOLD_EXPEND_ICON_CLICK = "GoldExpendIconClick"

    /**充值设置点击*/
    const val CHARGE_SETTING_CLICK = "ChargeSettingClick"

    /**下载红包弹窗点击*/
    const val DOWNLOAD_RED_PACKET_POP_CLICK = "DownLoadRedPacketPopClick"

    /**从首页列表进入节目*/
    const val ENTER_PROGRAM_BY_HOME_LIST = "EnterProgramByHomeList"

    /**从聊天框进入节目*/
    const val ENTER_PROGRAM_BY_CHAT = "EnterProgramByChat"

    /**从用户主页进入节目*/
    const val ENTER_PROGRAM_BY_USER_HOME = "EnterProgramByUserHome"

    /**从动态列表进入节目*/
    const val ENTER_PROGRAM_BY_DYNAMIC_LIST = "EnterProgramByDynamicList"

    /**预解锁弹窗*/
    const val PRE_UNLOCK_POP = "PRE_UNLOCK_POP"

    /**与 PRE_UNLOCK_POP 取值相同*/
    const val PRE_UNLOCK_POP_SECOND = "PRE_UNLOCK_POP"

    /**视频红包弹窗*/
    const val VIDEO_REDPACKET_POP = "VIDEO_REDPACKET_POP"

    /**开通VIP使用微信的入口事件*/
    const val OPEN_VIP_USE_WECHAT = "OpenVipUseWechat"

    /**视频页播放*/
    const val VIDEO_PAGE_PLAY = "VideoPagePlay"

    /**小程序页面*/
    const val MINI_PROGRAM_PAGE = "MiniProgramPage"

    /**小程序点击跳转*/
    const val MINI_PROGRAM_JUMP_CLICK = "MiniProgramJumpClick"

    /**vip抽奖 */
    const val VIP_DRAW_BUTTON = "VipDrawBtn"

    /**vip引导  */
    const val VIP_GUIDE_BUY_BUTTON = "VipGuideBuyBtn"

    /** 删除会话 */
    const val DELETE_CONVERSATION = "DeleteConversation"

    /**开始播放*/
    const val PLAY_START = "PlayStart"

    /**登录事件*/
    const val LOGIN = "Login"

    /**播放成功*/
    const val PLAY_SUCCESS = "PlaySuccess"

    /**解锁页面*/
    const val UNLOCK_PAGE = "UNLOCK_PAGE"

    /**播放失败*/
    const val PLAY_ERROR = "PlayError"

    /**领取视频红包*/
    const val VIDEO_RED_PACKET_RECEIVE = "VideoRedPacketReceive"

    /**检测播放*/
    const val CHECK_PLAY = "CHECK_PLAY"

    /**领取幸运红包*/
    const val LUCK_RED_PACKET_RECEIVE = "LuckRedPacketReceive"

    /**视频页面*/
    const val VIDEO_PAGE = "VIDEO_PAGE"

    /**退出页面*/
    const val QUIT_PAGE = "QUITE_PAGE"

    /**剧场来源*/
    const val THEATER_FROM = "THEATER_FROM"

    /**发布帖子*/
    const val PUB_POST = "PubPost#"

    /**发现页面*/
    const val FIND_TAB = "FIND_TAB"

    /**帖子首页*/
    const val POST_HOME = "PostHome"

    /**听Action*/
    const val LISTEN_ACTION = "Listen_Action"

    /**关注*/
    const val FOLLOW = "Follow#"

    /**收藏的节目*/
    const val FAVORITE_PLAY = "FavoritePlay"

    /**帖子*/
    const val POST = "Post"

    /**AI聊天交互*/
    const val AI_CHAT_ACTION = "AIChatAction"

    /**首页*/
    const val HOME = "Home"

    /**AI角色页*/
    const val AI_USER_PAGE = "AIUserPage"

    /**直播间*/
    const val LIVE_ROOM = "LiveRoom"

    /**复制聊天*/
    const val COPY_CHAT = "CopyChat"

    /**我的帖子*/
    const val MY_POST = "MyPost"

    /**群*/
    const val GROUP = "Group"

    /**链接地址*/
    const val LINK = "Link "

    /**其他*/
    const val OTHER = "Other "

    /**进入群*/
    const val ENTER_GROUP = "EnterGroup#"

    /**列表*/
    const val LIST = "List "

    /**进入用户主页*/
    const val USER_HOME = "UserHome#"

    /** 附近 */
    const val NEARBY = "Nearby"

    /** 喜欢列表 */
    const val LIKE_LIST = "LikeList"

    /**创建家族*/
    const val CREATE_FAMILY = "CreateFamily"

    /**复制家族微信*/
    const val COPY_FAMILY_WECHAT = "CopyFamilyWechat"

    /**隐私协议*/
    const val PRIVACY_PROTOCOL = "PrivacyProcotol"

    /**打开登录*/
    const val OPEN_LOGIN = "OpenLogin"
}
