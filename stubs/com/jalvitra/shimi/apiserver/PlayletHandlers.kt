// Part of the API server replacement (stand-in for the app's API server): PlayletService's handlers.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.FavoriteResult
import com.jalvitra.shimi.comn.bean.beans.Playlet
import com.jalvitra.shimi.comn.bean.beans.StsTokenBean
import com.jalvitra.shimi.comn.bean.beans.VideoDetailBean
import com.jalvitra.shimi.comn.bean.beans.VideoInfoBean
import com.jalvitra.shimi.comn.bean.beans.VideoInfoExBean
import com.jalvitra.shimi.comn.bean.beans.VipBtnInfo
import com.jalvitra.shimi.comn.bean.forms.FavoriteForm
import com.jalvitra.shimi.comn.bean.forms.PlayletEndForm
import com.jalvitra.shimi.comn.bean.forms.PlayletStartForm
import com.jalvitra.shimi.comn.bean.forms.VideoInfoForm
import com.jalvitra.shimi.comn.bean.forms.VideoListForm
import java.util.UUID

/**
 * A playlet of the catalogue: its first [freeEpisode] episodes are free, a watched reward ad
 * unlocks [adUnlockTotal] more, and those from [vipEpisode] on are for VIPs only.
 */
class ApiPlaylet(
    val videoId: Long,
    val videoName: String,
    val totalEpisode: Int,
    val freeEpisode: Int,
    val vipEpisode: Int,
    val adUnlockTotal: Int = 1
)

/** The catalogue, in order; the next playlet of one is the one after it. */
fun ApiServer.playlets() = store("playlets") { mutableListOf<ApiPlaylet>() }

/** API replacement: PlayletService (what a user may watch of a playlet, its episodes, play reports). */
internal fun ApiServer.playletHandlers() {
    // "userId#videoId" -> the last episode unlocked by reward ads / the last episode watched
    val unlocks = { store("playletUnlocks") { HashMap<String, Int>() } }
    val watched = { store("playletWatched") { HashMap<String, Int>() } }
    val playLogs = { store("playLogs") { HashSet<String>() } }
    fun playlet(videoId: Any?) = playlets().find { it.videoId.toString() == videoId.toString() } ?: throw ApiError(404, "短剧不存在")
    // A VIP may watch every episode; others the free ones and those unlocked by ads.
    fun unlocked(user: ApiUser, p: ApiPlaylet) =
        if (user.vip) p.totalEpisode else maxOf(p.freeEpisode, unlocks()["${user.userId}#${p.videoId}"] ?: 0)

    handle("playlet/videoInfo") { call ->
        val user = call.requireUser()
        val form = call.form<VideoInfoForm>()
        val p = playlet(form.videoId)
        VideoInfoBean(
            user.vip, unlocked(user, p), p.adUnlockTotal, form.playNextSeries, watched()["${user.userId}#${p.videoId}"] ?: 1,
            p.totalEpisode, p.vipEpisode, p.freeEpisode
        )
    }
    handle("playlet/videoInfoEx") { call ->
        if (call.requireUser().vip) VideoInfoExBean() else VideoInfoExBean(VipBtnInfo("开通VIP", "全集免费看", "#5A3A00"))
    }
    handle("playlet/stsToken") { call ->
        call.requireUser()
        StsTokenBean(UUID.randomUUID().toString(), UUID.randomUUID().toString(), UUID.randomUUID().toString(), (System.currentTimeMillis() / 1000 + 3600).toString())
    }
    // Only the episodes the user may watch are listed: a locked one has no source to play.
    handle("playlet/videoList") { call ->
        val user = call.requireUser()
        val form = call.form<VideoListForm>()
        val p = playlet(form.videoId)
        (1..unlocked(user, p)).drop((form.page - 1) * form.pageSize).take(form.pageSize)
            .map { VideoDetailBean("${p.videoId}-$it", p.videoId, p.videoName, totalEpisode = p.totalEpisode) }
    }
    handle("playlet/nextPlaylet") { call ->
        call.requireUser()
        val all = playlets()
        val next = all.getOrNull(all.indexOf(playlet(call.form<VideoListForm>().videoId)) + 1) ?: throw ApiError(404, "没有下一部了")
        Playlet(next.videoId.toString(), next.videoName, totalEpisode = next.totalEpisode)
    }
    handle("playlet/unlock") { call ->
        val user = call.requireUser()
        val form = call.form<VideoListForm>()
        val p = playlet(form.videoId)
        if (!user.vip) {
            if (form.episode >= p.vipEpisode) throw ApiError(1201, "该集需开通VIP观看")
            unlocks()["${user.userId}#${p.videoId}"] = minOf(unlocked(user, p) + p.adUnlockTotal, p.vipEpisode - 1)
        }
        null
    }
    handle("playlet/playStart") { call ->
        val user = call.requireUser()
        val form = call.form<PlayletStartForm>()
        if (form.current > unlocked(user, playlet(form.videoId))) throw ApiError(1201, "该集未解锁")
        watched()["${user.userId}#${form.videoId}"] = form.current
        UUID.randomUUID().toString().also { playLogs().add(it) }
    }
    val playEnd = { call: ApiCall ->
        call.requireUser()
        if (!playLogs().remove(call.form<PlayletEndForm>().playLogId)) throw ApiError(1001, "播放记录不存在")
        null
    }
    handle("playlet/playEnd", playEnd)
    handle("playlet/playComplete", playEnd)
    handle("playlet/favorite") { call ->
        call.requireUser()
        FavoriteResult(call.form<FavoriteForm>().id, true)
    }
    handle("playlet/saveWatchHistory") { call ->
        val user = call.requireUser()
        val bean = call.form<VideoDetailBean>()
        watched()["${user.userId}#${bean.videoId}"] = bean.lastWatchEpisode
        null
    }
}
