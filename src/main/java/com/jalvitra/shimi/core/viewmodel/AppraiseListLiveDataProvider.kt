/*
 * Returns a new, empty MutableLiveData holding a list of AppraiseBean on every invocation, so
 * separate calls never share state.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.AppraiseBean

 private object AppraiseListLiveDataProvider : () -> MutableLiveData<List<AppraiseBean>> by {
              MutableLiveData<List<AppraiseBean>>()
      }
