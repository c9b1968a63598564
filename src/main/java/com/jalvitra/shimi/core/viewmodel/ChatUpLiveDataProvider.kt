/*
 * Returns a new, empty MutableLiveData of ReactiveData wrapping ChatUpInfo on every invocation,
 * with no value until something posts one.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.ChatUpInfo

internal object ChatUpLiveDataProvider : () -> MutableLiveData<ReactiveData<ChatUpInfo>> by {
              MutableLiveData<ReactiveData<ChatUpInfo>>()
      }
