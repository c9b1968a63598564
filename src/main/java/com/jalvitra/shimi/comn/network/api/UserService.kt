package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.forms.MobileLoginForm
import com.jalvitra.shimi.comn.bean.forms.MobileQuickForm
import com.jalvitra.shimi.comn.bean.forms.RevokeDestroyForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import com.jalvitra.shimi.comn.bean.forms.WeiXinForm
import com.jalvitra.shimi.comn.database.table.Session
import retrofit2.http.Body
import retrofit2.http.POST

/** 账号接口 */
interface UserService {
    @POST("user/loginByWeiXin")
    suspend fun loginByWeiXin(@Body form: WeiXinForm): Root<Session>

    @POST("user/quickLogin")
    suspend fun quickLogin(@Body form: MobileQuickForm): Root<Session>

    @POST("user/loginByMobile")
    suspend fun loginByMobile(@Body form: MobileLoginForm): Root<Session>

    @POST("user/loginBySubAccount")
    suspend fun loginBySubAccount(@Body form: UserIdForm): Root<Session>

    @POST("user/logout")
    suspend fun logout(): Root<VoidResult>

    @POST("user/revokeDestroy")
    suspend fun revokeDestroy(@Body form: RevokeDestroyForm): Root<VoidResult>
}
