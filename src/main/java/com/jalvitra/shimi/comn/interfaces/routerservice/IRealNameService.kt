package com.jalvitra.shimi.comn.interfaces.routerservice

import com.alibaba.android.arouter.facade.template.IProvider

/** 真人认证, at route /realname/service/RealNameService. */
interface IRealNameService : IProvider {
    /**
     * Runs the real-person check of the logged-in user; [callback] gets null when it ran through
     * (its result is posted as RPVerifyResult), else the error, a ResponseError when the server refused.
     */
    fun checkRealPeople(callback: (Throwable?) -> Unit)

    /** Drops a check still running, so its callback no longer comes. */
    fun release()
}
