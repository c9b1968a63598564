/*
 * Returns a new, empty MutableLiveData holding a list of CloseConfidantBean on every invocation,
 * so separate calls never share state.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.CloseConfidantBean

internal object CloseConfidantListProvider : () -> MutableLiveData<List<CloseConfidantBean>> by {
              MutableLiveData<List<CloseConfidantBean>>()
      }
