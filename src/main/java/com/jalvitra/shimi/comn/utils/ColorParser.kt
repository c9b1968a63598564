package com.jalvitra.shimi.comn.utils

/** Colours from text under the name the player uses. */
typealias ColorParser = ColorUtils
