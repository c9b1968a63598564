/*
 * These are the social, chat, quick-reply and family calls. Each one is a suspend POST. A body,
 * when there is one, is serialized by the client's fastjson converter. Each answer is a Root:
 * through extractData, code 200 gives the data, and any other code throws ResponseError. Calls
 * that answer VoidResult carry nothing a caller needs beyond that check.
 */
package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.GroupUserInfo
import com.jalvitra.shimi.comn.bean.beans.ChatRoomBean
import com.jalvitra.shimi.comn.bean.beans.CloseConfidantBean
import com.jalvitra.shimi.comn.bean.beans.HomePageInfo
import com.jalvitra.shimi.comn.bean.beans.FamilyEditInfo
import com.jalvitra.shimi.comn.bean.beans.SocialListBean
import com.jalvitra.shimi.comn.bean.beans.UserInfoChangeResult
import com.jalvitra.shimi.comn.bean.forms.ChatUpStatusForm
import com.jalvitra.shimi.comn.bean.forms.FriendIdForm
import com.jalvitra.shimi.comn.bean.forms.FamilyEditForm
import com.jalvitra.shimi.comn.bean.forms.FamilyIdForm
import com.jalvitra.shimi.comn.bean.forms.GroupRecallMessageForm
import com.jalvitra.shimi.comn.bean.forms.SocialListForm
import com.jalvitra.shimi.comn.bean.beans.FastReplyBean
import com.jalvitra.shimi.comn.bean.beans.PrivateChatInfo
import com.jalvitra.shimi.comn.bean.beans.QuickReplyBean
import com.jalvitra.shimi.comn.bean.beans.SendMsgBean
import com.jalvitra.shimi.comn.bean.forms.SendGroupMsgForm
import com.jalvitra.shimi.comn.bean.forms.QuickReplyForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** 社交与家族接口 */
interface ApiService2 {
    /**
     * The SocialListForm chooses which list and page come back as a SocialListBean.
     */
    @POST("social/socialList")
    suspend fun socialList(@Body form: SocialListForm): Root<SocialListBean>

    /**
     * This takes no body and answers the caller's ChatRoomBean.
     */
    @POST("chat/getChatRoom")
    suspend fun getChatRoom(): Root<ChatRoomBean>

    /**
     * This posts a ChatUpStatusForm and answers no data, so checkRoot is enough to surface a
     * failure.
     */
    @POST("chat/updateChatUpStatus")
    suspend fun updateChatUpStatus(@Body form: ChatUpStatusForm): Root<VoidResult>

    /**
     * This is keyed by a UserIdForm, unlike getFriendInfo, which takes a FriendIdForm for its
     * user.
     */
    @POST("chat/getPrivateChatInfo")
    suspend fun getPrivateChatInfo(@Body form: UserIdForm): Root<PrivateChatInfo>

    /** A voice message's recording; answers its address. */
    @Multipart
    @POST("chat/uploadVoice")
    suspend fun uploadVoice(@Part file: MultipartBody.Part): Root<String>

    /**
     * This is the caller's own quick replies, wrapped in a FastReplyBean.
     */
    @POST("quickReply/queryReplyList")
    suspend fun queryReplyList(): Root<FastReplyBean>

    /**
     * This has the same answer type as queryReplyList, so the same screen code can show either
     * list.
     */
    @POST("quickReply/queryHotReplyList")
    suspend fun queryHotReplyList(): Root<FastReplyBean>

    /**
     * This answers the stored reply as a QuickReplyBean, unlike delQuickReply, which answers no
     * data.
     */
    @POST("quickReply/addQuickReply")
    suspend fun addQuickReply(@Body form: QuickReplyForm): Root<QuickReplyBean>

    /**
     * This takes the same QuickReplyForm as addQuickReply, and its answer carries no data.
     */
    @POST("quickReply/delQuickReply")
    suspend fun delQuickReply(@Body form: QuickReplyForm): Root<VoidResult>

    /**
     * This answers a ChatUser for the friend named in the FriendIdForm.
     */
    @POST("social/getFriendInfo")
    suspend fun getFriendInfo(@Body form: FriendIdForm): Root<ChatUser>

    /** A user's home page as the caller sees it. */
    @POST("social/homePage")
    suspend fun homePage(@Body form: UserIdForm): Root<HomePageInfo>

    /** Follows the user, or stops following them; the answer holds the new state. */
    @POST("social/follow")
    suspend fun follow(@Body form: FriendIdForm): Root<UserInfoChangeResult>

    /**
     * This is paired with removeBlack on the same FriendIdForm, and neither call answers any data.
     */
    @POST("social/blackUser")
    suspend fun blackUser(@Body form: FriendIdForm): Root<VoidResult>

    /**
     * This is the reverse of blackUser for the same FriendIdForm.
     */
    @POST("social/removeBlack")
    suspend fun removeBlack(@Body form: FriendIdForm): Root<VoidResult>

    /** Likes the user's voice signature. */
    @POST("social/praiseVoice")
    suspend fun praiseVoice(@Body form: FriendIdForm): Root<VoidResult>

    /** The users closest to the user, most intimate first. */
    @POST("social/closeConfidantRank")
    suspend fun closeConfidantRank(@Body form: UserIdForm): Root<List<CloseConfidantBean>>

    /**
     * This answers a FamilyEditInfo for the FamilyIdForm's family.
     */
    @POST("family/queryFamily")
    suspend fun queryFamily(@Body form: FamilyIdForm): Root<FamilyEditInfo>

    /**
     * createFamily and updateFamily share FamilyEditForm, and neither answers any data.
     */
    @POST("family/createFamily")
    suspend fun createFamily(@Body form: FamilyEditForm): Root<VoidResult>

    /**
     * This takes the same form as createFamily, with the answer checked only for its code.
     */
    @POST("family/updateFamily")
    suspend fun updateFamily(@Body form: FamilyEditForm): Root<VoidResult>

    /**
     * This answers a GroupUserInfo for the family's group named in the FamilyIdForm.
     */
    @POST("family/getGroupUserInfo")
    suspend fun getGroupUserInfo(@Body form: FamilyIdForm): Root<GroupUserInfo>

    /**
     * This posts a GroupRecallMessageForm, and the answer carries no data.
     */
    @POST("family/recallGroupMessage")
    suspend fun recallGroupMessage(@Body form: GroupRecallMessageForm): Root<VoidResult>

    /**
     * This answers a SendMsgBean for the message sent in a SendGroupMsgForm.
     */
    @POST("family/sendGroupMessage")
    suspend fun sendGroupMessage(@Body form: SendGroupMsgForm): Root<SendMsgBean>
}
