/*
 * Runs view-model requests while posting LOADING, SUCCESS or error states to a LiveData, and turns
 * results or throwables into ReactiveData. requestApp and requestVm run the same steps for two
 * view-model bases: post LOADING, run the request, post SUCCESS, or on a throwable report it and
 * call errorHandler, with finalHandler run last either way. requestResult also unwraps the
 * returned Root and returns null on failure. observeRequest does the same for an Rx Observable
 * through subscribeRequest.
 */
package com.jalvitra.shimi.comn.request

import androidx.lifecycle.MutableLiveData

import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.QueryType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.commonviewmodel.BaseApplicationViewModel
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.helper.ErrorReporter

import io.reactivex.rxjava3.core.Observable

/**
 * A ResponseError is kept as it is; any other throwable is replaced by a ResponseError with code
 * -100, so its own message is lost.
 */
fun <T> Throwable.toErrorData()
    = ReactiveData<T>(NetStateType.ERROR, error = this as? ResponseError ?: ResponseError(-100, "网络错误"))

/**
 * Same conversion as toErrorData, but it also records queryType.
 */
fun <T> Throwable.toErrorDataWithType(queryType: QueryType)
    = ReactiveData<T>(NetStateType.ERROR, error = this as? ResponseError ?: ResponseError(-100, "网络错误"), queryType = queryType)

/**
 * The receiver may be null, so a null value still becomes SUCCESS data.
 */
fun <T> T?.toSuccessData()
    = ReactiveData<T>(NetStateType.SUCCESS, this)

fun <T> Root<T>.unwrapRoot(expectHttpCodes: IntArray? = null)
    = extractData(this, expectHttpCodes)

suspend fun BaseApplicationViewModel.requestApp(
    request: suspend () -> Unit,
    errorHandler: (suspend (e: Throwable) -> Unit)? = null,
    finalHandler: (suspend () -> Unit)? = null,
    needLoadState: Boolean = false
) {
    // postValue lets this be called off the main thread; the state is only touched when
    // needLoadState is set.
    if (needLoadState)
        loadState.postValue(NetState(NetStateType.LOADING))
    try {
        request()
        if (needLoadState)
            loadState.postValue(NetState(NetStateType.SUCCESS))
    } catch (e: Throwable) {
        if (needLoadState)
            ErrorReporter.report(e, loadState)
        // The throwable is swallowed here, so the caller returns normally after a failure.
        errorHandler?.invoke(e)
        e.printStackTrace()
    } finally {
        // Runs after both success and a caught failure.
        finalHandler?.invoke()
    }
}

/**
 * Same body as requestApp; a change to one should be mirrored in the other.
 */
suspend fun BaseViewModel.requestVm(
        request: suspend () -> Unit,
        errorHandler: (suspend (e: Throwable) -> Unit)? = null,
        finalHandler: (suspend () -> Unit)? = null,
        needLoadState: Boolean = false
) {
    if (needLoadState)
        loadState.postValue(NetState(NetStateType.LOADING))
    try {
        request()
        if (needLoadState)
            loadState.postValue(NetState(NetStateType.SUCCESS))
    } catch (e: Throwable) {
        if (needLoadState)
            ErrorReporter.report(e, loadState)
        errorHandler?.invoke(e)
        e.printStackTrace()
    } finally {
        finalHandler?.invoke()
    }
}

suspend fun <T> BaseViewModel.requestResult(
    request: suspend () -> Root<T>,
    errorHandler: (suspend (e: Throwable) -> Unit)? = null,
    needLoadState: Boolean = false
): T? {
    if (needLoadState)
        loadState.postValue(NetState(NetStateType.LOADING))
    try {
        // A throw from unwrapRoot reaches the catch just like a failed request.
        val data = request().unwrapRoot()
        if (needLoadState)
            loadState.postValue(NetState(NetStateType.SUCCESS))
        return data
    } catch (e: Throwable) {
        if (needLoadState)
            ErrorReporter.report(e, loadState)
        // Here the trace is printed before errorHandler runs, the reverse of requestVm.
        e.printStackTrace()
        errorHandler?.invoke(e)
    }
    return null
}

/**
 * loadState is a parameter here, not the view model's own; when it is null, no states are posted.
 */
fun <T> BaseViewModel.observeRequest(request: () -> Observable<Root<T>>, onSuccess: (root: T) -> Unit, onError: ((Throwable) -> Unit)? = null, onFinal: () -> Unit = {}, loadState: MutableLiveData<NetState>? = null) {
    loadState?.postValue(NetState(NetStateType.LOADING))
    // SUCCESS is posted only after onSuccess returns.
    subscribeRequest(request(), newRequest<T> { onSuccess(it); loadState?.postValue(NetState(NetStateType.SUCCESS)) }.onFailure {
        ErrorReporter.report(it, loadState)
        onError?.invoke(it)
        it.printStackTrace()
    }.onFinally(onFinal)
    )
}
