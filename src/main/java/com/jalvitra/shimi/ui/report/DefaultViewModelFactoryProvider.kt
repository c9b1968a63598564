/*
 * Supplies the activity's default ViewModel factory as a no-argument function value.
 */
package com.jalvitra.shimi.ui.report

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity):()-> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        // The property is read on every call, not captured at construction.
        return activity.defaultViewModelProviderFactory
    }
}
