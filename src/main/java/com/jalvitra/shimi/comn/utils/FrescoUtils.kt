package com.jalvitra.shimi.comn.utils

/** The image loader under the name the player uses. */
typealias FrescoUtils = ImageLoader
