/*
 * Returns a new, empty String MutableLiveData on every invocation, so each caller gets its own
 * holder.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData

internal object StringLiveDataProvider : () -> MutableLiveData<String> by { MutableLiveData<String>() }
