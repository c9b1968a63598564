/*
 * Returns a new, empty Boolean MutableLiveData on every invocation, so each caller gets its own
 * holder.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData

internal object BooleanLiveDataProvider : () -> MutableLiveData<Boolean> by {
              MutableLiveData<Boolean>()
      }
