/*
 * Supplies the activity's default view model factory each time it is invoked, so callers can
 * obtain view models through it.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel工厂提供者
 */
class ActivityViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
