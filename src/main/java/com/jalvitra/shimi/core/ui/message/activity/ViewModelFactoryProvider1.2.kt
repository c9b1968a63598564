package com.jalvitra.shimi.core.ui.message.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Reads the activity's default factory on each call, not when this object is created.
 */
class ViewModelFactoryProvider1(val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
