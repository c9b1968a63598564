package com.jalvitra.shimi.comn.utils

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.helper.FormatHelper

/**
 * Images through Fresco. A url may be a path on the CDN (FormatHelper.formatUrl); animated images
 * play. Sizes given as Float are dp, as Int px: the image is decoded at that size.
 */
object ImageLoader {
    val instance: ImageLoader
        get() = this

    fun load(view: SimpleDraweeView, url: String?, width: Float = 0f, height: Float = 0f) =
        show(view, url, ResizeOptions.forDimensions(dp2px(width.toInt()), dp2px(height.toInt())))

    fun loadImage(view: SimpleDraweeView, url: String?, width: Float = 0f, height: Float = 0f) = load(view, url, width, height)

    fun loadInto(view: SimpleDraweeView, url: String?, width: Float, height: Float) = load(view, url, width, height)

    fun loadWithWidth(view: SimpleDraweeView, url: String?, width: Int) = show(view, url, ResizeOptions.forDimensions(width, width))

    fun loadImage(view: SimpleDraweeView, url: String?, width: Int) = loadWithWidth(view, url, width)

    /** Blurred by [iterations] box blurs of [blurRadius] px. */
    fun loadImage(view: SimpleDraweeView, url: String?, iterations: Int, blurRadius: Int, width: Int, height: Int) =
        show(view, url, ResizeOptions.forDimensions(width, height), IterativeBoxBlurPostProcessor(iterations, blurRadius))

    /** With corners rounded by [radius] px. */
    fun loadRound(view: SimpleDraweeView, url: String?, radius: Int) {
        view.hierarchy.roundingParams = RoundingParams.fromCornersRadius(radius.toFloat())
        load(view, url)
    }

    private fun show(view: SimpleDraweeView, url: String?, resize: ResizeOptions?, postprocessor: Postprocessor? = null) {
        if (url.isNullOrEmpty()) {
            view.setImageURI(null as Uri?)
            return
        }
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(FormatHelper.formatUrl(url)))
            .setResizeOptions(resize)
            .setPostprocessor(postprocessor)
            .build()
        view.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(view.controller)
            .setImageRequest(request)
            .setAutoPlayAnimations(true)
            .build()
    }
}
