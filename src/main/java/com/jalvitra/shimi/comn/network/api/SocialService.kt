package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.bean.beans.RelateAccountMsg
import retrofit2.http.POST

/** 子账号消息接口 (the job issues add their methods) */
interface SocialService {
    @POST("social/getMessages")
    suspend fun getMessages(): Root<RelateAccountMsg>
}
