package com.jalvitra.shimi.comn.network.api

/** 社交与家族接口 (the job issues add their methods) */
interface ApiService2
