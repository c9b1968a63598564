package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.beans.ChatRoomBean
import com.jalvitra.shimi.comn.bean.beans.SocialListBean
import com.jalvitra.shimi.comn.bean.forms.ChatUpStatusForm
import com.jalvitra.shimi.comn.bean.forms.SocialListForm
import retrofit2.http.Body
import retrofit2.http.POST

/** 社交与家族接口 (the job issues add their methods) */
interface ApiService2 {
    @POST("social/socialList")
    suspend fun socialList(@Body form: SocialListForm): Root<SocialListBean>

    @POST("chat/getChatRoom")
    suspend fun getChatRoom(): Root<ChatRoomBean>

    @POST("chat/updateChatUpStatus")
    suspend fun updateChatUpStatus(@Body form: ChatUpStatusForm): Root<VoidResult>
}
