/*
 * Returns a new, empty MutableLiveData of UserWXInfo on every invocation, so separate calls never
 * share state.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.UserWXInfo

internal object UserWxInfoLiveDataProvider : () -> MutableLiveData<UserWXInfo> by {
              MutableLiveData<UserWXInfo>()
      }
