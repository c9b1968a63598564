/*
 * Holds string keys that name feed categories; the values mix case and abbreviation (RECOMMEND is
 * "Recom"), so matching code must use these exact strings.
 */
package com.jalvitra.shimi.comn.constant

object FeedTypes {
    const val RECOMMEND = "Recom"
    const val NEW = "New"
    const val INTIMATE = "Intimate"
    const val ACTIVITY = "activity"
    const val HEAT = "Heat"
    const val TIME = "Time"
    const val SING = "SING"
    const val DYNAMIC = "DYNAMIC"
    const val VIDEO_RECOMMEND = "video_recommend"
    const val LISTEN_STORY = "listen_story"
    const val WATCH_STORY = "watch_story"
    const val AI = "AI"
    const val CONTACTS = "Contacts"
}
