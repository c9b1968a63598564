package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData

 /**
  * Each invocation creates a separate holder whose value starts out null.
  */
internal object SecondStringLiveDataProvider : () -> MutableLiveData<String> by {
              MutableLiveData<String>()
      }
