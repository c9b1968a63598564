package com.jalvitra.shimi.core.ui.publish

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PublishStateViewModelStore6(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    /**
     * Returns the activity's own store, so ViewModels share the activity's lifetime, not a
     * fragment's.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
