// Stand-in for PictureSelector's widget.bigimageview.frescoloader.FrescoImageLoader, which no served
// PictureSelector version has: loads an image into a file through Fresco's served image pipeline.
package com.luck.picture.lib.widget.bigimageview.frescoloader

import android.content.Context
import android.net.Uri
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.luck.picture.lib.widget.bigimageview.loader.ImageLoader
import java.io.File

class FrescoImageLoader private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun with(context: Context) = FrescoImageLoader(context)
    }

    private val requests = HashMap<Int, DataSource<CloseableReference<PooledByteBuffer>>>()

    /** A local file is handed on as it is; any other uri is fetched by Fresco and written to the cache dir. */
    fun loadImage(requestId: Int, uri: Uri, callback: ImageLoader.Callback) {
        if (uri.scheme == "file") {
            val file = File(uri.path ?: "")
            callback.onCacheHit(0, file)
            callback.onSuccess(file)
            return
        }
        val file = File(context.cacheDir, "big_image_$requestId")
        callback.onCacheMiss(0, file)
        callback.onStart()
        val source = Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), null)
        requests[requestId] = source
        source.subscribe(object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                if (!dataSource.isFinished) return
                val ref = dataSource.result ?: return
                try {
                    PooledByteBufferInputStream(ref.get()).use { input -> file.outputStream().use { input.copyTo(it) } }
                    callback.onSuccess(file)
                } catch (e: Exception) {
                    callback.onFail(e)
                } finally {
                    CloseableReference.closeSafely(ref)
                    callback.onFinish()
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                callback.onFail(Exception(dataSource.failureCause))
                callback.onFinish()
            }

            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                callback.onProgress((dataSource.progress * 100).toInt())
            }
        }, CallerThreadExecutor.getInstance())
    }

    fun cancel(requestId: Int) {
        requests.remove(requestId)?.close()
    }
}
