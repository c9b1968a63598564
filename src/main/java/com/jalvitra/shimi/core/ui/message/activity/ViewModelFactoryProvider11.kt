package com.jalvitra.shimi.core.ui.message.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Reads the activity's default factory each time it is invoked.
 */
class ViewModelFactoryProvider11(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Returns the activity's default factory, read fresh on every call.
        return activity.defaultViewModelProviderFactory
    }
}
