/*
 * Collects the route path strings for screens, dialogs and services, each built as a slash, a
 * module key, a kind segment, a slash and a name. The module keys and kind segments are private,
 * so callers only ever see finished paths. Every public path is a compile-time constant because it
 * is built only from other constants. Changing a module key here changes the first segment of
 * every path that uses it at once, and callers pick that up without edits.
 */
package com.jalvitra.shimi.comn.constant

/**
 * Kotlin requires a const val initializer to be a constant expression; string templates over other
 * const vals qualify, so these paths can stay const and can be used wherever a compile-time
 * constant is required, such as annotation arguments.
 */
object RouterPaths {
    /**
     * Each module key becomes the first path segment, the literal text right after the leading
     * slash, so renaming one retargets every route built from it. COMMON_MODULE is used only by
     * WEB_ACTIVITY_SM.
     */
    private const val COMMON_MODULE = "common_ly"
    private const val APP_MODULE = "app"
    /**
     * Kept in upper case, so these routes begin with "/AGORA/" and differ by case from a
     * lower-case "/agora/" string.
     */
    private const val AGORA_MODULE = "AGORA"
    private const val CORE_MODULE = "core"
    private const val MESSAGE_MODULE = "message"
    /**
     * TOP_ON_AD_MODULE is used by both AD_TOP_ON_SERVICE and MAP_SERVICE, so both of those paths
     * begin with "/top_on_ad/".
     */
    private const val TOP_ON_AD_MODULE = "top_on_ad"
    private const val REALNAME_MODULE = "realname"
    private const val MSA_SERVICE_MODULE = "msa_service"
    private const val LINGMENG_SDK_MODULE = "lingmeng_sdk"
    private const val RECORD_MUSIC_MODULE = "record_music"
    /**
     * Segments carry their own leading slash, so templates write $MODULE$SEGMENT with nothing
     * between them; adding a slash in a template as well would produce a double slash such as
     * "/core//activity".
     */
    private const val ACTIVITY_SEGMENT = "/activity"
    private const val FRAGMENT_SEGMENT = "/fragment"
    /**
     * SERVICE_SEGMENT is used only by the service routes; FRAGMENT_SEGMENT is used by many, but
     * not all, of the fragment and dialog routes.
     */
    private const val SERVICE_SEGMENT = "/service"

    // activity、Fragment
    const val LING_MENG_LIVE_SDK_SERVICE = "/$LINGMENG_SDK_MODULE${SERVICE_SEGMENT}/LingMengLiveSdkService"
    /**
     * $APP_MODULE gives "app" and ${ACTIVITY_SEGMENT} gives "/activity", so the value is
     * "/app/activity/MAIN_ACTIVITY". The braced and unbraced template forms used throughout
     * produce the same text.
     */
    const val MAIN_ACTIVITY_PATH = "/$APP_MODULE${ACTIVITY_SEGMENT}/MAIN_ACTIVITY"
    /**
     * The only route under the common module key; resolves to
     * "/common_ly/activity/WebActivity_sm".
     */
    const val WEB_ACTIVITY_SM = "/$COMMON_MODULE${ACTIVITY_SEGMENT}/WebActivity_sm"
    const val LOGIN_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/LoginActivity"
    const val WELCOME_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/WelcomeActivity"
    const val ENVIRONMENT_CONFIGURATION_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/EnvironmentConfigurationActivity"
    const val PHONE_NUM_BIND_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/PhoneNumBindActivity"
    const val TEST_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/TestActivity"
    const val CALL_RECORDS_ACTIVITY = "/$MESSAGE_MODULE${ACTIVITY_SEGMENT}/CallRecordsActivity"
    /**
     * Resolves to "/AGORA/activity/PhoneFinishActivity", keeping the upper-case module key.
     */
    const val PHONE_FINISH_ACTIVITY = "/$AGORA_MODULE${ACTIVITY_SEGMENT}/PhoneFinishActivity"
    const val PREVIEW_ACTIVITY = "/$AGORA_MODULE${ACTIVITY_SEGMENT}/PreviewActivity"
    const val PRIVATE_SEND_GIFT_FRAGMENT = "/$MESSAGE_MODULE${FRAGMENT_SEGMENT}/PrivateSendGiftFragment"
    const val REAL_HEAD_ACTIVITY = "/$REALNAME_MODULE${ACTIVITY_SEGMENT}/RealHeadActivity"
    const val ANONYMOUS_VOICE_ACTIVITY = "/$AGORA_MODULE${ACTIVITY_SEGMENT}/AnonymousVoiceActivity"
    const val GROUP_CONVERSATION_ACTIVITY = "/$MESSAGE_MODULE${ACTIVITY_SEGMENT}/GroupConversationActivity"
    const val PLAYER_SETTING_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/PlayerSettingActivity"
    const val MY_LISTEN_ACTIVITY = "/$RECORD_MUSIC_MODULE${ACTIVITY_SEGMENT}/MyListenActivity"
    const val MV_PLAYER_ACTIVITY = "/$RECORD_MUSIC_MODULE${ACTIVITY_SEGMENT}/MVPlayerActivity"
    /**
     * No braces are needed after $CORE_MODULE or $ACTIVITY_SEGMENT, because a "$" or "/" cannot
     * continue an identifier; the value is "/core/activity/HomePageActivity".
     */
    const val HOME_PAGE_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/HomePageActivity"
    const val DYNAMIC_DETAIL_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/DynamicDetailActivity"
    const val MY_SING_ACTIVITY = "/$RECORD_MUSIC_MODULE${ACTIVITY_SEGMENT}/MySingActivity"
    const val PHONE_CALL_ACTIVITY = "/$AGORA_MODULE${ACTIVITY_SEGMENT}/PhoneCallActivity"
    const val CIRCLE_DYNAMIC_ACTIVITY = "/$CORE_MODULE${ACTIVITY_SEGMENT}/CircleDynamicActivity"
    const val MY_DYNAMIC_ACTIVITY = "/$CORE_MODULE${ACTIVITY_SEGMENT}/MyDynamicActivity"
    const val CONTACTS_ACTIVITY = "/$MESSAGE_MODULE${ACTIVITY_SEGMENT}/ContactsActivity"
    const val PUBLISH_STATE_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/PublishStateActivity"
    const val PUBLISH_VIDEO_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/PublishVideoActivity"
    const val CATCH_BACK_DETAIL_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/CatchBackDetailActivity"
    const val REPORT_CENTER_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/ReportCenterActivity"
    const val REPORT_DETAILS_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/ReportDetailsActivity"
    const val DYNAMIC_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/DynamicActivity"
    const val BA_CALL_RECORDS_ACTIVITY = "/$MESSAGE_MODULE${ACTIVITY_SEGMENT}/BACallRecordsActivity"
    const val BA_CALL_CONTACTS_ACTIVITY = "/$MESSAGE_MODULE${ACTIVITY_SEGMENT}/BACallContactsActivity"
    const val RECOMMEND_TAB_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/RecommendTabActivity"
    const val MAKE_SING_ACTIVITY = "/$RECORD_MUSIC_MODULE${ACTIVITY_SEGMENT}/MakeSingActivity"
    const val MAKE_LISTEN_ACTIVITY = "/$RECORD_MUSIC_MODULE${ACTIVITY_SEGMENT}/MakeListenActivity"
    const val RECORD_MUSIC_VIDEO_ACTIVITY = "/$RECORD_MUSIC_MODULE${ACTIVITY_SEGMENT}/RecordMusicVideoActivity"
    const val AI_AUDIO_CALL_ACTIVITY = "/$AGORA_MODULE${ACTIVITY_SEGMENT}/AIAudioCallActivity"
    const val VIDEO_MATCH_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/VideoMatchActivity"
    const val PIC_CONTENT_ACTIVITY = "/$MESSAGE_MODULE${ACTIVITY_SEGMENT}/PicContentActivity"
    const val REPORT_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/ReportActivity"
    const val AUTH_TAG_PIC_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/AuthTagPicActivity"
    /**
     * Swaps in FRAGMENT_SEGMENT, giving "/core/fragment/HeadLineMsgListFragment".
     */
    const val HEAD_LINE_MSG_LIST_FRAGMENT = "/$CORE_MODULE$FRAGMENT_SEGMENT/HeadLineMsgListFragment"
    const val PRIVATE_CONVERSATION_ACTIVITY = "/$MESSAGE_MODULE${ACTIVITY_SEGMENT}/PrivateConversationActivity"
    const val CONTACTS_SINGLE_ACTIVITY = "/$MESSAGE_MODULE${ACTIVITY_SEGMENT}/ContactsSingleActivity"
    const val PAYMENT_RELATIONSHIP_FRAGMENT = "/$CORE_MODULE$FRAGMENT_SEGMENT/PaymentRelationshipFragment"
    /**
     * Resolves to "/message/fragment/QuickVoiceSendDialog"; the kind segment is fixed by which
     * constant each path is built from, not derived from the class name.
     */
    const val QUICK_VOICE_SEND_DIALOG = "/$MESSAGE_MODULE${FRAGMENT_SEGMENT}/QuickVoiceSendDialog"
    const val SYS_MSG_ACTIVITY = "/$MESSAGE_MODULE${ACTIVITY_SEGMENT}/SysMsgActivity"
    const val PROP_FRAGMENT = "/$MESSAGE_MODULE${FRAGMENT_SEGMENT}/PropFragment"
    const val RECHARGE_CENTER_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/RechargeCenterActivity"
    const val RECHARGE_M_COIN_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/RechargeMCoinActivity"
    const val TASK_CENTER_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/TaskCenterActivity"
    const val GAME_CENTER_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/GameCenterActivity"
    const val FIGURE_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/FigureActivity"//完善资料页面
    const val MY_AUTHOR_SETUP_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/MyAuthorSetupActivity"//我的主播设置页面
    const val REPORT_TAB_FRAGMENT = "/$CORE_MODULE$FRAGMENT_SEGMENT/ReportTabFragment"//聊天记录Tabfragment
    const val MESSAGE_FRAGMENT = "/$MESSAGE_MODULE${FRAGMENT_SEGMENT}/MessageFragment"
    const val DYNAMIC_SQUARE_FRAGMENT = "/$CORE_MODULE${FRAGMENT_SEGMENT}/DynamicSquareFragment"
    const val TAG_USER_PICS_ACTIVITY = "/$CORE_MODULE${ACTIVITY_SEGMENT}/TagUserPicsActivity"
    const val TAG_PICS_ACTIVITY = "/$CORE_MODULE${ACTIVITY_SEGMENT}/TagPicsActivity"
    const val DYNAMIC_SQUARE_ACTIVITY = "/$CORE_MODULE${ACTIVITY_SEGMENT}/DynamicSquareActivity"
    const val MESSAGE_SETTING_ACTIVITY = "/$MESSAGE_MODULE${ACTIVITY_SEGMENT}/MessageSettingActivity"
    const val FAMILY_CREATE_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/FamilyCreateActivity"
    const val FAMILY_LIST_ACTIVITY = "/$MESSAGE_MODULE$ACTIVITY_SEGMENT/FamilyListActivity"
    const val FAMILY_SQUARE_ACTIVITY = "/$MESSAGE_MODULE$ACTIVITY_SEGMENT/FamilySquareActivity"
    const val VIP_CENTER_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/VipCenterActivity"
    const val FAMILY_PAGER_ACTIVITY = "/$MESSAGE_MODULE$ACTIVITY_SEGMENT/FamilyPagerActivity"
    const val LEVEL_CENTER_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/LevelCenterActivity"
    const val VIDEO_MATCH_SELECT_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/VideoMatchSelectActivity"
    const val USEFUL_WORD_ACTIVITY = "/$MESSAGE_MODULE$ACTIVITY_SEGMENT/UsefulWordActivity"
    /**
     * Built with ACTIVITY_SEGMENT, so it resolves to "/core/activity/RedPacketRainSetDialog". The
     * two dialog fragment paths below are built the same way under "/core/activity/".
     */
    const val RED_PACKET_RAIN_SET_DIALOG = "/$CORE_MODULE$ACTIVITY_SEGMENT/RedPacketRainSetDialog"
    const val VIP_CENTER_DIALOG_FRAGMENT = "/$CORE_MODULE$ACTIVITY_SEGMENT/VipCenterDialogFragment"
    const val AI_RECHARGE_DIALOG_FRAGMENT = "/$CORE_MODULE$ACTIVITY_SEGMENT/AIRechargeDialogFragment"
    const val WITHDRAW_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/WithdrawActivity"
    const val STRANGER_ACTIVITY = "/$MESSAGE_MODULE$ACTIVITY_SEGMENT/StrangerActivity"
    const val SEAL_LIST_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/SealListActivity"
    /**
     * Resolves to "/message/activity/HeartBeatActivity"; spacing around "=" has no effect on the
     * value.
     */
    const val HEART_BEAT_ACTIVITY= "/$MESSAGE_MODULE$ACTIVITY_SEGMENT/HeartBeatActivity"
    const val LE_YUAN_BIRD_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/LeYuanBirdActivity"
    const val INVITE_SHARE_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/InviteShareActivity"
    const val PLAY_LISTEN_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/PlayListenActivity"
    const val SHARE_COMMON_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/ShareCommonActivity"
    const val REAL_CENTER_ACTIVITY = "/$REALNAME_MODULE${ACTIVITY_SEGMENT}/RealCenterActivity"

    /**
     * The block that starts here mostly uses FRAGMENT_SEGMENT; this one resolves to
     * "/core/fragment/BirdDialogFragment".
     */
    const val BIRD_DIALOG_FRAGMENT = "/$CORE_MODULE$FRAGMENT_SEGMENT/BirdDialogFragment"
    const val SEND_GIFT_FRAGMENT = "/$MESSAGE_MODULE${FRAGMENT_SEGMENT}/SendGiftFragment"
    const val SIGN_IN_DIALOG = "/$CORE_MODULE$FRAGMENT_SEGMENT/SignInDialog"
    const val FIRST_RECHARGE_FRAGMENT = "/$CORE_MODULE$FRAGMENT_SEGMENT/FirstRechargeFragment"
    const val EDIT_FAST_REPLY_FRAGMENT = "/$CORE_MODULE$FRAGMENT_SEGMENT/EditFastReplyFragment"
    /**
     * Resolves to "/message/fragment/SingleIntimateprivilegeFragment", spelled exactly so,
     * lower-case "p" included.
     */
    const val SINGLE_INTIMATE_PRIVILEGE_FRAGMENT = "/$MESSAGE_MODULE$FRAGMENT_SEGMENT/SingleIntimateprivilegeFragment"
    const val  BEAUTY_SETTING_DIALOG_FRAGMENT = "/$AGORA_MODULE$FRAGMENT_SEGMENT/BeautySettingDialogFragment"
    const val  EGG_RESULT_FRAGMENT = "/$MESSAGE_MODULE$FRAGMENT_SEGMENT/EggResultFragment"
    const val AI_HALL_FRAGMENT = "/$APP_MODULE$FRAGMENT_SEGMENT/AIHallFragment"
    const val BALANCE_NOT_ENOUGH_FRAGMENT = "/$CORE_MODULE$FRAGMENT_SEGMENT/BalanceNotEnoughFragment"
    const val GIFT_BAG_RECHARGE_FRAGMENT = "/$CORE_MODULE$FRAGMENT_SEGMENT/GiftBagRechargeFragment"
    const val LISTEN_RECOMMEND_FRAGMENT = "/$APP_MODULE${FRAGMENT_SEGMENT}/ListenRecommendFragment"
    const val FATE_QUICK_MATCH_FRAGMENT = "/$APP_MODULE${FRAGMENT_SEGMENT}/FateQuickMatchFragment"
    const val SPREE_GOT_DIALOG_FRAGMENT = "/$APP_MODULE${FRAGMENT_SEGMENT}/SpreeGotDialogFragment"
    const val RECHARGE_FAST_DIALOG_FRAGMENT = "/$CORE_MODULE$FRAGMENT_SEGMENT/RechargeFastDialogFragment"
    /**
     * Built with ACTIVITY_SEGMENT, giving "/core/activity/LevelTabFragment".
     * MY_LISTEN_PARENT_FRAGMENT is built the same way and resolves to
     * "/app/activity/MyListenParentFragment".
     */
    const val LEVEL_TAB_FRAGMENT = "/$CORE_MODULE$ACTIVITY_SEGMENT/LevelTabFragment"
    /**
     * The final segment need not match the constant's name: this path is "/app/activity/AliPlay",
     * and THEATER_ACTIVITY is "/app/activity/Theater".
     */
    const val ALI_PLAY_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/AliPlay"
    const val AI_HALL_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/AIHallActivity"
    const val THEATER_ACTIVITY= "/$APP_MODULE${ACTIVITY_SEGMENT}/Theater"
    const val SCHOOL_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/SchoolActivity"
    const val PLUM_FLOWER_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/PlumFlowerActivity"
    const val MY_TAGS_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/MyTagsActivity"
    const val HOME_TOWN_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/HomeTownActivity"
    const val PROFESSION_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/ProfessionActivity"
    const val UPDATE_NICKNAME_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/UpdateNicknameActivity"
    const val UPDATE_SIGN_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/UpdateSignActivity"
    const val UPDATE_BIRTHDAY_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/UpdateBirthdayActivity"
    const val EDIT_INFO_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/EditInfoActivity"
    const val ORNAMENT_CENTER_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/OrnamentCenterActivity"
    const val APPLY_INVOICE_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/ApplyInvoiceActivity"
    const val LISTEN_HISTORY_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/ListenHistoryActivity"
    const val FIND_PARENT_ACTIVITY = "/$APP_MODULE${ACTIVITY_SEGMENT}/FindParentActivity"
    const val MY_LISTEN_PARENT_FRAGMENT = "/$APP_MODULE${ACTIVITY_SEGMENT}/MyListenParentFragment"
    const val QUICK_VOICE_MANAGER_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/QuickVoiceManagerActivity"
    const val VOICE_SIGN_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/VoiceSignActivity"
    const val FATE_CALCULATE_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/FateCalculateActivity"
    const val FATE_RESULT_SHARE_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/FateResultShareActivity"
    const val USER_CARD_SHARE_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/UserCardShareActivity"
    const val REAL_NAME_ACTIVITY = "/$REALNAME_MODULE${ACTIVITY_SEGMENT}/RealNameActivity"
    /**
     * Resolves to "/realname/activity/RealNameDialog". The realname module key is also used by
     * REAL_HEAD_ACTIVITY, REAL_CENTER_ACTIVITY, REAL_NAME_ACTIVITY and REAL_NAME_SERVICE.
     */
    const val REAL_NAME_DIALOG = "/$REALNAME_MODULE${ACTIVITY_SEGMENT}/RealNameDialog"

    /**
     * Service routes use SERVICE_SEGMENT, for example "/msa_service/service/MSAService".
     * LING_MENG_LIVE_SDK_SERVICE at the top follows the same pattern under "/lingmeng_sdk/".
     */
    const val MSA_SERVICE = "/$MSA_SERVICE_MODULE${SERVICE_SEGMENT}/MSAService"
    const val APP_COMMON_SERVICE = "/$APP_MODULE${SERVICE_SEGMENT}/AppCommonService"
    const val LOGIN_AND_SHARE_SERVICE = "/$APP_MODULE${SERVICE_SEGMENT}/LoginAndShareService"
    const val AD_TOP_ON_SERVICE = "/$TOP_ON_AD_MODULE${SERVICE_SEGMENT}/AdTopOnService"
    const val MAP_SERVICE = "/$TOP_ON_AD_MODULE${SERVICE_SEGMENT}/MapService"
    const val REAL_NAME_SERVICE = "/$REALNAME_MODULE${SERVICE_SEGMENT}/RealNameService"
    /**
     * Although they are listed after the services, this constant and PLAYER_ACTIVITY are activity
     * routes: "/app/activity/TeenagerActivity" and "/core/activity/PlayerActivity".
     */
    const val TEENAGER_ACTIVITY = "/$APP_MODULE$ACTIVITY_SEGMENT/TeenagerActivity"
    const val PLAYER_ACTIVITY = "/$CORE_MODULE$ACTIVITY_SEGMENT/PlayerActivity"
}
