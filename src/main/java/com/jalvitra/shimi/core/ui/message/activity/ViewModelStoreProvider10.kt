package com.jalvitra.shimi.core.ui.message.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's own store, so view models share its lifetime across configuration
 * changes.
 */
class ViewModelStoreProvider10(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Activity-scoped store, so view models outlive configuration changes but not the
        // activity.
        return activity.viewModelStore
    }
}
