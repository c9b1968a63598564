package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData

 /**
  * Each invocation gives an independent holder whose value is null at first.
  */
internal object FourthStringLiveDataProvider : () -> MutableLiveData<String> by {
              MutableLiveData<String>()
      }
