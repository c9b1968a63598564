package com.jalvitra.shimi.comn.network.api

/** 子账号消息接口 (the job issues add their methods) */
interface SocialService
