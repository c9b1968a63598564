package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.bean.beans.AIRoleBean
import retrofit2.http.POST

/** AI 角色接口 */
interface AIService {
    /** The AI hall: every AI character, newest first. */
    @POST("ai/hallList")
    suspend fun hallList(): Root<List<AIRoleBean>>
}
