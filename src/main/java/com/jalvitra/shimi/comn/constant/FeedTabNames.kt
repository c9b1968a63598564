package com.jalvitra.shimi.comn.constant

/**
 * Feed列表 对应的 tab 值
 */
object FeedTabNames {

    const val HOT_TAB = "Hot" //热门

    const val DANCER_TAB = "Dancer" // 广场-舞者

    const val FOLLOW_TAB = "Follow" // 广场-关注

    const val NEARBY_TAB = "Nearby" // 广场-附近

    const val FAVORITE_TAB = "Favorite" // 广场-最爱

    /**
     * Differs from NEARBY_TAB only in letter case, and string comparison is case-sensitive.
     */
    const val NEAR_BY_TAB = "NearBy" // 附近

    const val RECENT_USER_TAB = "RecentUser" // 最近用户

    const val RECOMMEND_TAB = "Recommend" // 推荐

    const val RECOMMEND_HY_TAB = "Recommend_HY" // 推荐

    /**
     * Same value as RECOMMEND_TAB, so the two cannot be told apart by value.
     */
    const val RECOMMEND_SECONDARY_TAB = "Recommend" // 二级推荐

    const val DYNAMIC_HOT_TAB = "Dynamic_Hot" // 动态-热门

    const val AI_TAB = "AI" // 广场-AI

    const val RECENT_TAB = "Recent" // 近期tab

    const val FRIEND_TAB = "Friend" // 好友tab


}
