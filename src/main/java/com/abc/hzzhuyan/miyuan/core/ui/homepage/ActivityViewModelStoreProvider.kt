package com.abc.hzzhuyan.miyuan.core.ui.homepage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModelStore提供者
 */
class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Gives the activity's own store, which scopes view models to it.
        // The store belongs to the activity, so its view models live as long as it does.
        return activity.viewModelStore
    }
}
