/*
 * These are three POST calls, each answering a Root that extractData unwraps.
 */
package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.beans.ManagerInfo
import com.jalvitra.shimi.comn.bean.beans.RelateAccountMsg
import com.jalvitra.shimi.comn.bean.forms.ReportForm
import retrofit2.http.Body
import retrofit2.http.POST

/** 子账号消息接口 */
interface SocialService {
    /**
     * This takes no body and answers a RelateAccountMsg.
     */
    @POST("social/getMessages")
    suspend fun getMessages(): Root<RelateAccountMsg>

    // 举报
    @POST("social/getReportTypes")
    suspend fun getReportTypes(): Root<List<ManagerInfo>>

    /**
     * This posts a ReportForm and answers no data, so checkRoot is enough to surface a failure.
     */
    @POST("social/report")
    suspend fun report(@Body form: ReportForm): Root<VoidResult>
}
