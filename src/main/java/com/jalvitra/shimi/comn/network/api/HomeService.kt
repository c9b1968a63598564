package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.beans.EldHomeInfo
import com.jalvitra.shimi.comn.bean.beans.EldUserInfo
import com.jalvitra.shimi.comn.bean.beans.HomeUserList
import com.jalvitra.shimi.comn.bean.forms.HomeUserListForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import retrofit2.http.Body
import retrofit2.http.POST

/** 首页接口 */
interface HomeService {
    @POST("home/info")
    suspend fun homeInfo(): Root<EldHomeInfo>

    /** One page of a home tab's users; the first page also carries the tab's ads. */
    @POST("home/userList")
    suspend fun userList(@Body form: HomeUserListForm): Root<HomeUserList>

    /** A user suggested for a greeting, if there is one. */
    @POST("home/strikeUpUser")
    suspend fun strikeUpUser(): Root<EldUserInfo?>

    /** Greets the user. */
    @POST("home/strikeUp")
    suspend fun strikeUp(@Body form: UserIdForm): Root<VoidResult>

    /** The matchmaker who makes introductions. */
    @POST("home/matchMaker")
    suspend fun matchMaker(): Root<EldUserInfo>
}
