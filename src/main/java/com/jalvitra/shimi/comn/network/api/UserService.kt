/*
 * These are the account calls. The four logins and completeInfo answer a Session. Through
 * extractData, a code other than 200 throws ResponseError instead of yielding a Session. Every
 * call is a suspend POST answering a Root.
 */
package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.beans.AliAuthInfo
import com.jalvitra.shimi.comn.bean.beans.BindResultBean
import com.jalvitra.shimi.comn.bean.beans.EditHomeTownBean
import com.jalvitra.shimi.comn.bean.beans.InvoiceInfo
import com.jalvitra.shimi.comn.bean.beans.NewcomerTaskInfo
import com.jalvitra.shimi.comn.bean.beans.SignDetailItem
import com.jalvitra.shimi.comn.bean.beans.SignInInfo
import com.jalvitra.shimi.comn.bean.beans.UserBindInfo
import com.jalvitra.shimi.comn.bean.beans.UserDetailInfo
import com.jalvitra.shimi.comn.bean.beans.UserLevelInfo
import com.jalvitra.shimi.comn.bean.beans.UserPicBean
import com.jalvitra.shimi.comn.bean.forms.ApplyInvoiceForm
import com.jalvitra.shimi.comn.bean.forms.BindForm
import com.jalvitra.shimi.comn.bean.forms.BindPhoneForm
import com.jalvitra.shimi.comn.bean.forms.InviteCodeForm
import com.jalvitra.shimi.comn.bean.forms.CompleteInfoForm
import com.jalvitra.shimi.comn.bean.forms.HomeTownVersionForm
import com.jalvitra.shimi.comn.bean.forms.MobileLoginForm
import com.jalvitra.shimi.comn.bean.forms.MobileQuickForm
import com.jalvitra.shimi.comn.bean.forms.RevokeDestroyForm
import com.jalvitra.shimi.comn.bean.forms.PicForm
import com.jalvitra.shimi.comn.bean.forms.SmsCodeForm
import com.jalvitra.shimi.comn.bean.forms.UpdateUserInfoForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import com.jalvitra.shimi.comn.bean.forms.UserLevelForm
import com.jalvitra.shimi.comn.bean.forms.WeiXinForm
import com.jalvitra.shimi.comn.database.table.Session
import retrofit2.http.Body
import retrofit2.http.POST

/** 账号接口 */
interface UserService {
    /**
     * This posts a WeiXinForm and answers the Session.
     */
    @POST("user/loginByWeiXin")
    suspend fun loginByWeiXin(@Body form: WeiXinForm): Root<Session>

    /**
     * This posts a MobileQuickForm and answers the Session.
     */
    @POST("user/quickLogin")
    suspend fun quickLogin(@Body form: MobileQuickForm): Root<Session>

    /**
     * This posts a MobileLoginForm and answers the Session.
     */
    @POST("user/loginByMobile")
    suspend fun loginByMobile(@Body form: MobileLoginForm): Root<Session>

    /**
     * This is keyed by a UserIdForm and answers a Session for that account.
     */
    @POST("user/loginBySubAccount")
    suspend fun loginBySubAccount(@Body form: UserIdForm): Root<Session>

    /**
     * This posts an SmsCodeForm, and the answer carries no data.
     */
    @POST("user/sendSmsCode")
    suspend fun sendSmsCode(@Body form: SmsCodeForm): Root<VoidResult>

    /**
     * This posts a CompleteInfoForm and answers a Session, like the login calls.
     */
    @POST("user/completeInfo")
    suspend fun completeInfo(@Body form: CompleteInfoForm): Root<Session>

    /**
     * This has no body, and the answer carries no data.
     */
    @POST("user/logout")
    suspend fun logout(): Root<VoidResult>

    /**
     * This posts a RevokeDestroyForm, and the answer carries no data.
     */
    @POST("user/revokeDestroy")
    suspend fun revokeDestroy(@Body form: RevokeDestroyForm): Root<VoidResult>

    // 我的页, 签到, 邀请码
    @POST("user/getUserDetail")
    suspend fun getUserDetail(): Root<UserDetailInfo>

    /**
     * This answers a plain Boolean.
     */
    @POST("user/getInviteState")
    suspend fun getInviteState(): Root<Boolean>

    /**
     * This posts an InviteCodeForm, and the answer carries no data.
     */
    @POST("user/bindInviteCode")
    suspend fun bindInviteCode(@Body form: InviteCodeForm): Root<VoidResult>

    /**
     * This answers a SignInInfo.
     */
    @POST("user/getSignInInfo")
    suspend fun getSignInInfo(): Root<SignInInfo>

    /**
     * This takes no body and answers a SignDetailItem.
     */
    @POST("user/signIn")
    suspend fun signIn(): Root<SignDetailItem>

    /**
     * This takes no body and answers a Boolean.
     */
    @POST("user/switchSignNotice")
    suspend fun switchSignNotice(): Root<Boolean>

    // 等级, 发票
    @POST("user/fetchUserLevel")
    suspend fun fetchUserLevel(@Body form: UserLevelForm): Root<UserLevelInfo>

    /**
     * This answers an InvoiceInfo.
     */
    @POST("user/getInvoiceInfo")
    suspend fun getInvoiceInfo(): Root<InvoiceInfo>

    /**
     * This posts an ApplyInvoiceForm, and the answer carries no data.
     */
    @POST("user/applyInvoice")
    suspend fun applyInvoice(@Body form: ApplyInvoiceForm): Root<VoidResult>

    // 账号绑定
    @POST("user/getBindInfo")
    suspend fun getBindInfo(): Root<UserBindInfo>

    /**
     * bindPhone, verifyMobile and nowBindPhone all take a BindPhoneForm, and none of them answers
     * data.
     */
    @POST("user/bindPhone")
    suspend fun bindPhone(@Body form: BindPhoneForm): Root<VoidResult>

    /**
     * This takes the same BindPhoneForm as bindPhone.
     */
    @POST("user/verifyMobile")
    suspend fun verifyMobile(@Body form: BindPhoneForm): Root<VoidResult>

    /**
     * This takes the same BindPhoneForm as bindPhone.
     */
    @POST("user/nowBindPhone")
    suspend fun nowBindPhone(@Body form: BindPhoneForm): Root<VoidResult>

    /**
     * This shares BindForm and BindResultBean with alipayBind.
     */
    @POST("user/bindWx")
    suspend fun bindWx(@Body form: BindForm): Root<BindResultBean>

    /**
     * This has no body, and the answer carries no data.
     */
    @POST("user/unbindWx")
    suspend fun unbindWx(): Root<VoidResult>

    /**
     * This answers an AliAuthInfo.
     */
    @POST("user/getAlipayAuth")
    suspend fun getAlipayAuth(): Root<AliAuthInfo>

    /**
     * This takes the same form and answer type as bindWx.
     */
    @POST("user/alipayBind")
    suspend fun alipayBind(@Body form: BindForm): Root<BindResultBean>

    /**
     * This has no body, and the answer carries no data.
     */
    @POST("user/unbindAlipay")
    suspend fun unbindAlipay(): Root<VoidResult>

    // 新人礼包
    @POST("user/getNewcomerTask")
    suspend fun getNewcomerTask(): Root<NewcomerTaskInfo>

    /** Reports the device's advertising id, which every request carries (x-inf w). */
    @POST("user/reportOaid")
    suspend fun reportOaid(): Root<VoidResult>

    /** Changes the fields of my profile that the form sets. */
    @POST("user/updateUserInfo")
    suspend fun updateUserInfo(@Body form: UpdateUserInfoForm): Root<VoidResult>

    /**
     * This posts a HomeTownVersionForm and answers an EditHomeTownBean.
     */
    @POST("user/queryHomeTown")
    suspend fun queryHomeTown(@Body form: HomeTownVersionForm): Root<EditHomeTownBean>

    /** My photos. */
    @POST("user/picList")
    suspend fun picList(): Root<List<UserPicBean>>

    /** Keeps a photo (a new one, or in place of one); answers my photos. */
    @POST("user/savePic")
    suspend fun savePic(@Body form: PicForm): Root<List<UserPicBean>>

    /**
     * Like savePic, this answers the whole photo list.
     */
    @POST("user/deletePic")
    suspend fun deletePic(@Body form: PicForm): Root<List<UserPicBean>>
}
