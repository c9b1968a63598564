// Stand-in for the app's uploads to Aliyun OSS (not served): the file is kept in the app's files
// folder, and its file:// url is the uploaded file's url.
package com.jalvitra.shimi.comn.manager.upload

import android.net.Uri
import com.jalvitra.shimi.comn.init.CommonInit
import java.io.File
import java.util.UUID

object UploadManager {
    interface UploadListener {
        /** [success] 1 with the file's [url], else 0. */
        fun onUploaded(success: Int, url: String?)

        fun onProgress(current: Long, total: Long)
    }

    fun upload(file: File, listener: UploadListener) {
        val target = File(CommonInit.instance.getContext().filesDir, "oss/${UUID.randomUUID()}.${file.extension}")
        try {
            file.copyTo(target)
        } catch (e: Exception) {
            listener.onUploaded(0, null)
            return
        }
        listener.onProgress(target.length(), target.length())
        listener.onUploaded(1, Uri.fromFile(target).toString())
    }
}
