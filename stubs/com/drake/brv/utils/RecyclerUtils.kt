// Stand-in for BRV (com.drake.brv), which is not served: the RecyclerView extensions the app calls.
package com.drake.brv.utils

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

/** Sets a new [BindingAdapter], configured by [block], as this list's adapter. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter =
    BindingAdapter().also { it.block(this); adapter = it }

val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as BindingAdapter
