/*
 * Each caller's subscriptions sit in one CompositeDisposable, in a shared WeakHashMap keyed by the
 * caller. addRequest creates that CompositeDisposable on first use. cancelRequests removes it and
 * disposes it outside the lock, so a later addRequest starts a fresh one.
 */
package com.jalvitra.shimi.comn.net

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.WeakHashMap

/** 发起请求的一方: 它订阅的请求记在自己名下, cancelRequests 时一起取消 */
interface RequestCaller {
    fun getRequestCallerId(): String

    fun addRequest(request: Disposable) {
        synchronized(requests) { requests.getOrPut(this) { CompositeDisposable() }.add(request) }
    }

    fun cancelRequests() {
        synchronized(requests) { requests.remove(this) }?.dispose()
    }

    companion object {
        internal val requests = WeakHashMap<RequestCaller, CompositeDisposable>()
    }
}
