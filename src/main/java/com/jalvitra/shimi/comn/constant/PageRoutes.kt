/*
 * Collects page route names as string constants, so a route can be stored or compared as a plain
 * string. Each value differs from every other value in this object. Most are PascalCase, but
 * MAIN_PAGE, LOGIN_PAGE and DOWNLOAD_APK start lower case, and OPEN_PRIVATE_CHAT is written with
 * Unicode escapes instead of ASCII letters. Since matching is exact, callers should use the
 * constant rather than a retyped literal. Several values, such as "Post", "MyPost", "LiveRoom",
 * "Nearby" and "Video", also appear in EventNames or ChannelTypes, so a bare string does not show
 * which object it came from.
 */
package com.jalvitra.shimi.comn.constant

/**
 * 页面 Path 常量。
 */
object PageRoutes {

    /** 身材 */
    const val FIGURE = "Figure"

    /** 绑定手机号 */
    const val BIND_PHONE_NUM = "BindPhoneNum"

    /** 学校 */
    const val SCHOOL = "School"

    /** 青少年 */
    const val TEENAGER = "Teenager"

    /** 专业 */
    const val PROFESSIONAL = "Professional"

    /** 直播青少年 */
    const val LIVE_TEENAGER = "LiveTeenager"

    /** 真实头像 */
    const val REAL_HEAD = "RealHead"

    /** 打开添加快捷回复 */
    const val OPEN_ADD_FAST_REPLY = "OpenAddFastReply"

    /** 实名认证 */
    const val REAL_NAME_CHECK = "RealNameCheck"

    /** 视频通话价格 */
    const val VIDEO_CALL_PRICE = "VideoCallPrice"

    /** 真实头像校验 */
    const val REAL_HEAD_CHECK = "RealHeadCheck"

    /** 语音价格 */
    const val VOICE_CALL_PRICE = "VoiceCallPrice"

    /** 实名 */
    const val REAL_NAME = "RealName"

    /** 下载安装包 */
    const val DOWNLOAD_APK = "downloadApk"

    /** 认证中心 */
    const val AUTH_CENTER = "AuthCenter"

    /**
     * Has no doc comment. "ChargeRelation" is a separate route from RECHARGE's "Recharge". Neither
     * value is a prefix of the other, so exact or prefix matching keeps them apart. A
     * case-insensitive contains check for "charge", however, would match both.
     */
    const val CHARGE_RELATION = "ChargeRelation"

    /** 充值 */
    const val RECHARGE = "Recharge"

    /** 视频 */
    const val VIDEO = "Video"

    /** 申请视频认证 */
    const val APPLY_VIDEO_AUTH = "ApplyVideoAuth"

    /** 我的音频 */
    const val AUDIO_MY = "AudioMy"

    /** 举报 */
    const val REPORT = "Report"

    /** AI机器人列表 */
    const val AI_ROBOT_LIST = "AIRobotList"

    /** 快速语音 */
    const val QUICK_VOICE = "QuickVoice"

    /** 发现 */
    const val FIND = "Find"

    /** 好友认证 */
    const val FRIEND_AUTH = "FriendAuth"

    /** 签到 */
    const val SIGN_POPUP = "SignPopup"

    /** 用户中心 */
    const val USER_CENTER = "UserCenter"

    /** 附近 */
    const val NEARBY = "Nearby"

    /** 消息 */
    const val MESSAGE = "Message"

    /** 家族 */
    const val FAMILY_TAB = "FamilyTab"

    /** 消息设置 */
    const val MESSAGE_SETTING = "MessageSetting"

    /** 推荐 */
    const val RECOMMEND = "Recommend"

    /** 游戏 */
    const val GAME = "Game"

    /** 展示家族卡片 */
    const val OPEN_FAMILY_CARD = "OpenFamilyCard"

    /** 欢迎新人 */
    const val WELCOME_NEW_MEMBER = "WelcomeNewMember"

    /** 欢迎访客 */
    const val WELCOME_VISITOR = "WelcomeVisitor"

    /** 打开家族操作 */
    const val OPEN_FAMILY_OPERATION = "OpenFamilyOperation"

    /** 进入家族界面 */
    const val ENTER_FAMILY = "EnterFamily"

    /** 家族操作 */
    const val FAMILY_ACTION = "FamilyAction"

    /** 加入家族 */
    const val JOIN_FAMILY = "JoinFamily"

    /** 链接 */
    const val URL = "Url"

    /** 家族列表 */
    const val FAMILY_LIST = "FamilyList"

    /** 直播间 */
    const val LIVE_ROOM_PAGE = "LiveRoom"

    /** 打开红包 */
    const val OPEN_RED_PACKET = "OpenRedPacket"

    /** 首页 */
    const val MAIN_PAGE = "main_page"

    /** 微信 */
    const val WECHAT = "WeChat"

    /** 登录页面 */
    const val LOGIN_PAGE = "login"

    /**  价值包 */
    const val VALUE_PACKAGE = "ValuePackage"

    /** 编辑个人主页 */
    const val EDIT_MINE_HOME_PAGE = "EditMineHomePage"

    /** 任务中心 */
    const val TASK_CENTER = "TaskCenter"

    /** 皇榜 */
    const val ROYAL_PAGE = "RoyalPage"

    /**  游戏中心 */
    const val GAME_CENTER = "GameCenter"

    /** 我的个人主页 */
    const val MINE_HOME_PAGE = "MineHomePage"

    /** 举报中心 */
    const val REPORT_CENTER = "ReportCenter"

    /**  他人个人主页 */
    const val OTHER_HOME_PAGE = "OtherHomePage"

    /** 举报详情 */
    const val REPORT_DETAIL = "ReportDetail"

    /** 打开私聊 */
    const val OPEN_PRIVATE_CHAT = "\u6253\u5f00\u79c1\u804a"

    /** 装扮中心 */
    const val DRESS_UP_CENTER = "DressUpCenter"

    /**  无 */
    const val NONE = "None"

    /** 帖子 */
    const val POST_PAGE = "Post"

    /** 关注 */
    const val FOLLOW = "Follow"

    /** 发帖页面 */
    const val PUB_POST_PAGE = "PubPost"

    /** 好友 */
    const val FRIEND = "Friend"

    /** 帖子详情 */
    const val POST_DETAIL = "PostDetail"

    /**  亲密好友 */
    const val INTIMATE_FRIEND = "IntimateFriend"

    /** 我的帖子 */
    const val MY_POST_PAGE = "MyPost"

    /**  亲密度提升 */
    const val INTIMATE_LEVEL_UP = "IntimateLevelUp"

    /** 帖子分页 */
    const val POST_PAGER = "PostPager"

    /**  系统通知 */
    const val SYSTEM_NOTICE = "SystemNotice"

    /** 消息弹窗 */
    const val MESSAGE_POPUP = "MessagePopup"

    /**  好友通知 */
    const val FRIEND_NOTICE = "FriendNotice"

    /** 等级 */
    const val LEVEL = "Level"

    /** 梅花 */
    const val PLUM_FLOWER = "PlumFlower"

    /** 家族主页 */
    const val FAMILY_HOME = "FamilyHome"

    /** 搭讪语 */
    const val ACCOST_WORDS = "AccostWords"

    /** 婚姻 */
    const val MARRIAGE = "Marriage"

    /** 缘分来了 */
    const val FATE_COME = "FateCome"

    /** 视频匹配 */
    const val VIDEO_MATCH = "VideoMatch"

    /** 好友主页 */
    const val FRIEND_HOME = "FriendHome"

    /**  视频约会 */
    const val VIDEO_DATING = "VideoDating"

    /** 私聊 */
    const val PRIVATE_CHAT = "PrivateChat"

    /** 开通vip */
    const val OPEN_VIP = "OpenVip"

    /**
     * Has no doc comment. "MySign" is a separate route from SIGN_POPUP's "SignPopup", so the two
     * routes never share a value. Because string equality is case-sensitive, "mySign" or "MYSIGN"
     * would match neither constant.
     */
    const val MY_SIGN = "MySign"

    /** AI聊天支付 */
    const val AI_CHAT_PAY = "AIChatPay"

    /** 语音 */
    const val VOICE = "Voice"

    /** 会员中心 */
    const val VIP_CENTER = "VipCenter"

    /** 故乡 */
    const val HOME_TOWN = "HomeTown"

    /** 分享活动 */
    const val SHARE_ACTIVITY = "ShareActivity"

    /** 生日 */
    const val BIRTHDAY = "Birthday"

    /** 找回详情 */
    const val RECOVER_DETAIL = "RecoverDetail"
}
