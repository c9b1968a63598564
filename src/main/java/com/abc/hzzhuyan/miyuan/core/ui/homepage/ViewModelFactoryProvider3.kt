package com.abc.hzzhuyan.miyuan.core.ui.homepage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel工厂提供者
 */
class ViewModelFactoryProvider3(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Gives the activity's default factory, just like ViewModelFactoryProvider1.
        return activity.defaultViewModelProviderFactory
    }
}
