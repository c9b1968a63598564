package com.jalvitra.shimi.comn.network.api

/** 访客接口 (the job issues add their methods) */
interface VisitorRepository
