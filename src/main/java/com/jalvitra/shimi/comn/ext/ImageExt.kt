package com.jalvitra.shimi.comn.ext

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.utils.ImageLoader

fun SimpleDraweeView.loadImage(url: String?) = ImageLoader.load(this, url)

/** An image at [width] x [height] dp. */
fun SimpleDraweeView.loadUrl(url: String?, width: Float = 0f, height: Float = 0f) = ImageLoader.load(this, url, width, height)

/** An image of the app's configuration, by its path on the CDN. */
fun SimpleDraweeView.loadConfigImage(path: String) = ImageLoader.load(this, path)

/** A round image. */
fun SimpleDraweeView.loadRoundImage(url: String?) {
    hierarchy.roundingParams = RoundingParams.asCircle()
    ImageLoader.load(this, url)
}
