/*
 * Declares the verification centre's Retrofit suspend endpoints, each a POST whose reply is
 * wrapped in Root; the three with a parameter send their form as the request body.
 */
package com.veldalin.jiuliao.realname.net

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.basic.VoidResult
import com.veldalin.jiuliao.realname.net.bean.RealCenterInfo
import com.veldalin.jiuliao.realname.net.bean.RealNameForm
import com.veldalin.jiuliao.realname.net.bean.RealPeopleResultForm
import com.veldalin.jiuliao.realname.net.bean.RealPeopleToken
import retrofit2.http.Body
import retrofit2.http.POST

/** 认证接口 */
interface RealNameApi {
    /**
     * Takes no body.
     */
    @POST("realname/centerInfo")
    suspend fun centerInfo(): Root<RealCenterInfo>

    /** A token for one face check; 1301 when the avatar can't be checked against. */
    @POST("realname/realPeopleToken")
    suspend fun realPeopleToken(): Root<RealPeopleToken>

    /**
     * Sends the token from realPeopleToken back together with the face check's pass flag.
     */
    @POST("realname/realPeopleResult")
    suspend fun realPeopleResult(@Body form: RealPeopleResultForm): Root<VoidResult>

    @POST("realname/submitRealName")
    suspend fun submitRealName(@Body form: RealNameForm): Root<VoidResult>
}
