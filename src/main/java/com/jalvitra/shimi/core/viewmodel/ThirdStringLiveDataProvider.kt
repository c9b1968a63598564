package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.MutableLiveData

 /**
  * Each invocation yields a new, unshared holder whose value starts null.
  */
internal object ThirdStringLiveDataProvider : () -> MutableLiveData<String> by {
              MutableLiveData<String>()
      }
