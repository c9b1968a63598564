package com.jalvitra.shimi.comn.manager

import com.jalvitra.shimi.comn.utils.CacheHelper

/** 用户缓存: a user's id in the chat service, kept by user id. */
object UserCacheManager {
    fun save(userId: Long, imUserId: String) = CacheHelper.put("ImUserId_$userId", imUserId)
}
