package com.jalvitra.shimi.comn.manager

import com.aliyun.player.source.StsInfo
import com.jalvitra.shimi.comn.bean.beans.Playlet
import com.jalvitra.shimi.comn.bean.beans.VideoDetailBean

/**
 * The playlet last left in the player, with its episodes, their player ids and the STS
 * credentials, so that home can resume it.
 */
object PlayletCacheManager {
    private val videoList = ArrayList<VideoDetailBean>()
    private val correlationList = ArrayList<MutableMap<String, String>>()
    private var correlationMap: Map<String, String> = emptyMap()
    private var cachedPlaylet: Playlet? = null
    private var stsInfo: StsInfo? = null

    fun getVideoList() = videoList

    /** One map a episode: "id" its media id, "random" its player id. */
    fun getCorrelationList() = correlationList

    fun setCorrelationMap(map: Map<String, String>) {
        correlationMap = LinkedHashMap(map)
    }

    fun setStsInfo(info: StsInfo) {
        stsInfo = info
    }

    fun cachePlaylet(playlet: Playlet?) {
        cachedPlaylet = playlet?.copy()
    }

    fun getCachedPlaylet() = cachedPlaylet
}
