/*
 * These are the square feed calls, each a suspend POST answering a Root that extractData unwraps.
 */
package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.bean.beans.DynamicBean
import com.jalvitra.shimi.comn.bean.beans.PagerTab
import com.jalvitra.shimi.comn.bean.forms.DynamicListForm
import com.jalvitra.shimi.comn.bean.forms.PublishDynamicForm
import retrofit2.http.Body
import retrofit2.http.POST

/** 动态接口 */
interface DynamicService {
    /** The square's tabs. */
    @POST("dynamic/tabList")
    suspend fun tabList(): Root<List<PagerTab>>

    /** Newest first. */
    @POST("dynamic/list")
    suspend fun dynamicList(@Body form: DynamicListForm): Root<List<DynamicBean>>

    /**
     * This answers the new post as a DynamicBean instead of an empty result.
     */
    @POST("dynamic/publish")
    suspend fun publish(@Body form: PublishDynamicForm): Root<DynamicBean>
}
