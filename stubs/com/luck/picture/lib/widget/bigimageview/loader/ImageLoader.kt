// Stand-in for the big-image loader interface of PictureSelector's widget.bigimageview package, which
// no served PictureSelector version has: only the load callback the app implements.
package com.luck.picture.lib.widget.bigimageview.loader

import java.io.File

interface ImageLoader {
    /** What a load reports, in order: a cache hit or miss, start, progress, then success or failure, and finish. */
    interface Callback {
        fun onCacheHit(imageType: Int, image: File)

        fun onCacheMiss(imageType: Int, image: File)

        fun onStart()

        fun onProgress(progress: Int)

        fun onFinish()

        fun onSuccess(image: File)

        fun onFail(error: Exception)
    }
}
