package com.jalvitra.shimi.comn.manager.record

/** The episodes played since the player opened ([init]); interstitial ads wait for enough of them. */
object PlayRecordManager {
    private val records = HashSet<String>()

    fun init() = records.clear()

    fun record(videoId: Int, episode: Int) {
        records.add("$videoId#$episode")
    }

    fun watchCount() = records.size
}
