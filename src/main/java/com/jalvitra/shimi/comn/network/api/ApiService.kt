/*
 * These are two POST calls without a body, and each answers a Root that extractData unwraps.
 */
package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.bean.beans.AppConfig
import com.jalvitra.shimi.comn.bean.beans.DomainInfoBean
import retrofit2.http.POST

/** 应用接口 */
interface ApiService {
    /** The API and CDN address lists. */
    @POST("app/getListNet")
    suspend fun getListNet(): Root<DomainInfoBean>

    /**
     * This answers the app's AppConfig. A code other than 200 throws ResponseError when the answer
     * is unwrapped.
     */
    @POST("app/getConfig")
    suspend fun getConfig(): Root<AppConfig>
}
