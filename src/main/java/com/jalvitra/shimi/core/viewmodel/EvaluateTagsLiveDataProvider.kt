/*
 * Returns a new, empty MutableLiveData of EvaluateTags on every invocation, so callers never share
 * state.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.EvaluateTags

internal object EvaluateTagsLiveDataProvider : () -> MutableLiveData<EvaluateTags> by {
              MutableLiveData<EvaluateTags>()
      }
