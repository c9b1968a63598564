// Stand-in for Fetch2 (com.tonyodev.fetch2), the download manager, which is not served: the calls
// the app makes, downloading each enqueued request over HTTP into its file on a thread of its own
// and telling the listeners on the main thread.
package com.tonyodev.fetch2

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

interface Fetch {
    fun enqueue(request: Request): Fetch

    fun addListener(listener: FetchListener): Fetch

    fun removeListener(listener: FetchListener): Fetch

    companion object Impl {
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch = FetchImpl(fetchConfiguration.namespace)
    }
}

class FetchConfiguration private constructor(val namespace: String) {
    class Builder(context: Context) {
        private var namespace = "LibGlobalFetchLib"

        fun setNamespace(namespace: String?) = apply { this.namespace = namespace ?: this.namespace }

        fun build() = FetchConfiguration(namespace)
    }
}

open class Request(val url: String, val file: String) {
    val id: Int = (url + file).hashCode()
}

interface Download {
    val id: Int
    val namespace: String
    val url: String
    val file: String
    val error: Error
}

enum class Error { NONE, UNKNOWN, REQUEST_NOT_SUCCESSFUL }

interface FetchListener {
    fun onCompleted(download: Download)

    fun onError(download: Download, error: Error, throwable: Throwable?)
}

abstract class AbstractFetchListener : FetchListener {
    override fun onCompleted(download: Download) {}

    override fun onError(download: Download, error: Error, throwable: Throwable?) {}
}

private class FetchImpl(private val namespace: String) : Fetch {
    private val listeners = CopyOnWriteArrayList<FetchListener>()
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    /**
     * Nothing is stored: an enqueued request lives only in this single thread's queue and is lost
     * with the process, unlike Fetch2, which keeps its downloads in a database.
     */
    override fun enqueue(request: Request): Fetch = apply {
        executor.execute {
            var error = Error.NONE
            var throwable: Throwable? = null
            try {
                val connection = URL(request.url).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode !in 200..299) error = Error.REQUEST_NOT_SUCCESSFUL
                    else connection.inputStream.use { input -> File(request.file).outputStream().use { input.copyTo(it) } }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                error = Error.UNKNOWN
                throwable = e
            }
            val download = object : Download {
                override val id = request.id
                override val namespace = this@FetchImpl.namespace
                override val url = request.url
                override val file = request.file
                override val error = error
            }
            main.post {
                // Only completion and errors reach listeners; Fetch2 also reports progress,
                // queueing and pauses.
                listeners.forEach { if (error == Error.NONE) it.onCompleted(download) else it.onError(download, error, throwable) }
            }
        }
    }

    override fun addListener(listener: FetchListener): Fetch = apply { listeners.add(listener) }

    override fun removeListener(listener: FetchListener): Fetch = apply { listeners.remove(listener) }
}
