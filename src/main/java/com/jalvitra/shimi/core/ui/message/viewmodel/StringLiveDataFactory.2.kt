package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * Each call creates a new LiveData that holds no value until one is set.
 */
internal val StringLiveDataFactory = { MutableLiveData<String>() }
