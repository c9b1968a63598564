/*
 * These are the short-drama player calls. videoList, nextPlaylet and unlock all take a
 * VideoListForm. playStart takes a PlayletStartForm, while playEnd and playComplete share a
 * PlayletEndForm. Each call answers a Root, which extractData turns into data or a ResponseError.
 */
package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.beans.FavoriteResult
import com.jalvitra.shimi.comn.bean.beans.Playlet
import com.jalvitra.shimi.comn.bean.beans.StsTokenBean
import com.jalvitra.shimi.comn.bean.beans.VideoDetailBean
import com.jalvitra.shimi.comn.bean.beans.VideoInfoBean
import com.jalvitra.shimi.comn.bean.beans.VideoInfoExBean
import com.jalvitra.shimi.comn.bean.forms.FavoriteForm
import com.jalvitra.shimi.comn.bean.forms.PlayletEndForm
import com.jalvitra.shimi.comn.bean.forms.PlayletStartForm
import com.jalvitra.shimi.comn.bean.forms.VideoInfoForm
import com.jalvitra.shimi.comn.bean.forms.VideoListForm
import retrofit2.http.Body
import retrofit2.http.POST

/** 短剧接口 */
interface PlayletService {
    /**
     * This posts a VideoInfoForm and answers a VideoInfoBean.
     */
    @POST("playlet/videoInfo")
    suspend fun videoInfo(@Body form: VideoInfoForm): Root<VideoInfoBean>

    /** The VIP banner of the player. */
    @POST("playlet/videoInfoEx")
    suspend fun videoInfoEx(): Root<VideoInfoExBean>

    /**
     * This takes no body and answers a StsTokenBean.
     */
    @POST("playlet/stsToken")
    suspend fun stsToken(): Root<StsTokenBean>

    /** The episodes the user may play, in order. */
    @POST("playlet/videoList")
    suspend fun videoList(@Body form: VideoListForm): Root<List<VideoDetailBean>>

    /** The playlet to watch after this one. */
    @POST("playlet/nextPlaylet")
    suspend fun nextPlaylet(@Body form: VideoListForm): Root<Playlet>

    /** Unlocks episodes after a watched reward ad. */
    @POST("playlet/unlock")
    suspend fun unlock(@Body form: VideoListForm): Root<VoidResult>

    /** Answers the play log id. */
    @POST("playlet/playStart")
    suspend fun playStart(@Body form: PlayletStartForm): Root<String>

    /**
     * This takes the same PlayletEndForm as playComplete, and its answer carries no data.
     */
    @POST("playlet/playEnd")
    suspend fun playEnd(@Body form: PlayletEndForm): Root<VoidResult>

    /**
     * This shares its form with playEnd, and the answer is checked only for its code.
     */
    @POST("playlet/playComplete")
    suspend fun playComplete(@Body form: PlayletEndForm): Root<VoidResult>

    /**
     * This posts a FavoriteForm and answers a FavoriteResult.
     */
    @POST("playlet/favorite")
    suspend fun favorite(@Body form: FavoriteForm): Root<FavoriteResult>

    /**
     * This is the only call here whose body is a bean rather than a form. It is the same
     * VideoDetailBean type that videoList answers.
     */
    @POST("playlet/saveWatchHistory")
    suspend fun saveWatchHistory(@Body bean: VideoDetailBean): Root<VoidResult>
}
