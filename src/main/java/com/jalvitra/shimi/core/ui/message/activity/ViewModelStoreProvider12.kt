package com.jalvitra.shimi.core.ui.message.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Hands back the activity's store, which outlives configuration changes.
 */
class ViewModelStoreProvider12(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Activity-scoped store, so view models outlive configuration changes but not the
        // activity.
        return activity.viewModelStore
    }
}
