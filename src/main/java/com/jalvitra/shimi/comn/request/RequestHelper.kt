package com.jalvitra.shimi.comn.request

import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.net.RequestCaller
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Code 200 gives data (null when the answer has none). Any other code throws a ResponseError;
 * it carries the root's errorData only when the caller expects that code.
 */
@Suppress("UNCHECKED_CAST")
fun <T> extractData(root: Root<T>, expectHttpCodes: IntArray? = null): T {
    if (root.code != 200) {
        val expected = expectHttpCodes?.contains(root.code) == true
        throw ResponseError(root.code, root.msg, if (expected) root.errorData else null)
    }
    return root.data as T
}

fun <T> unwrapRoot(root: Root<T>, vararg expectHttpCodes: Int): T = extractData(root, expectHttpCodes)

fun <T> unwrapRootWithCodes(root: Root<T>, expectHttpCodes: IntArray): T = extractData(root, expectHttpCodes)

/** Throws the root's ResponseError, if any; the data is not used. */
fun <T> Root<T>.checkRoot() {
    extractData(this)
}

suspend fun BaseViewModel.requestVmDefault(
    block: suspend () -> Unit,
    error: (suspend (e: Throwable) -> Unit)? = null,
    isProgress: Boolean = false
) = requestVm(block, error, needLoadState = isProgress)

class RequestCallback<T>(val onSuccess: (T) -> Unit) {
    var failure: (Throwable) -> Unit = {}
    var final: () -> Unit = {}

    fun onFailure(failure: (Throwable) -> Unit) = apply { this.failure = failure }

    fun onFinally(final: () -> Unit) = apply { this.final = final }
}

fun <T> newRequest(onSuccess: (T) -> Unit) = RequestCallback(onSuccess)

/** Runs the request on the IO scheduler and answers on the main thread; cancelRequests() ends it. */
fun <T> RequestCaller.subscribeRequest(observable: Observable<Root<T>>, request: RequestCallback<T>) {
    addRequest(
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { request.final() }
            .subscribe({ request.onSuccess(extractData(it)) }, { request.failure(it) })
    )
}

fun <T> Root<T>.unwrapRootDefault(): T = extractData(this)

/** The data of a code 200 answer; any other code throws its ResponseError. */
fun <T> Root<T>.unWrapRespForBean(): T = extractData(this)

/** As [unWrapRespForBean], and the ResponseError of [code] carries the root's errorData. */
fun <T> Root<T>.unWrapRespForBeanWithCode(code: Int): T = extractData(this, intArrayOf(code))

fun <T> T?.toReactiveData() = ReactiveData<T>(NetStateType.SUCCESS, this)

fun <T> Throwable.toReactiveErrorData(): ReactiveData<T> = toErrorData()

/** Runs [block] without a load state; a failure goes to [error]. */
suspend fun BaseViewModel.requestVmData(
    block: suspend () -> Unit,
    error: (suspend (e: Throwable) -> Unit)? = null
) = requestVm(block, error)
