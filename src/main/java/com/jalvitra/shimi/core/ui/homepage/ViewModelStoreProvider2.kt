package com.jalvitra.shimi.core.ui.homepage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's own store, so view models share the activity's lifetime.
 */
class ViewModelStoreProvider2(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
