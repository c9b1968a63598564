package com.abc.hzzhuyan.miyuan.core.ui.homepage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModelStore提供者
 */
class ViewModelStoreProvider4(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Gives the activity's own store, which scopes view models to it.
        return activity.viewModelStore
    }
}
