package com.abc.hzzhuyan.miyuan.core.ui.homepage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModelStore提供者
 */
class ViewModelStoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The store belongs to the activity, so its view models live as long as it does.
        return activity.viewModelStore
    }
}
