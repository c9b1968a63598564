package com.jalvitra.shimi.core.ui.homepage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    /**
     * Uses the activity's store, so ViewModels survive configuration changes.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
