package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData

 /**
  * Each call returns a distinct empty holder, not one shared across callers.
  */
 private object FifthStringLiveDataProvider : () -> MutableLiveData<String> by {
              MutableLiveData<String>()
      }
