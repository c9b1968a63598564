/*
 * Adapts a three-argument Kotlin function to RatingBar.OnRatingBarChangeListener; besides the bar
 * and rating, it receives whether the change came from the user.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.RatingBar

import kotlin.jvm.functions.Function3

class RatingBarChangeWrapper(private val function: Function3<RatingBar?, Float, Boolean, Unit>) :
    RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(bar: RatingBar?, rating: Float, fromUser: Boolean) {
        function(bar, rating, fromUser)
    }
}
