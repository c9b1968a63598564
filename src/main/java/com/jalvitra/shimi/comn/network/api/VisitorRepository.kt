/*
 * These are two POST calls without a body, each answering a Root that extractData unwraps.
 */
package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.beans.CheckWhoSeeMeBean
import retrofit2.http.POST

/** 访客接口 */
interface VisitorRepository {
    /**
     * This answers a CheckWhoSeeMeBean.
     */
    @POST("visitor/checkWhoSeeMe")
    suspend fun checkWhoSeeMe(): Root<CheckWhoSeeMeBean>

    /**
     * This answers the visitors as a list of ChatUser.
     */
    @POST("visitor/getVisitorList")
    suspend fun getVisitorList(): Root<List<ChatUser>>
}
