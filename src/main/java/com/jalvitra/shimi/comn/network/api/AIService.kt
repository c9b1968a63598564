package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.beans.AIRoleBean
import com.jalvitra.shimi.comn.bean.beans.AITagsBean
import retrofit2.http.Body
import retrofit2.http.POST

/** AI 角色接口 */
interface AIService {
    /** The AI hall: every AI character, newest first. */
    @POST("ai/hallList")
    suspend fun hallList(): Root<List<AIRoleBean>>

    /** The tags to choose from, with the caps of each list. */
    @POST("ai/tagList")
    suspend fun tagList(): Root<AITagsBean>

    /** Makes the character: the answer is it with its new aiId. */
    @POST("ai/create")
    suspend fun create(@Body form: AIRoleBean): Root<AIRoleBean>

    /** The character of [form]'s aiId. */
    @POST("ai/detail")
    suspend fun detail(@Body form: AIRoleBean): Root<AIRoleBean>

    /** Stores [form] as the new state of one's own character of that aiId. */
    @POST("ai/edit")
    suspend fun edit(@Body form: AIRoleBean): Root<VoidResult>
}
