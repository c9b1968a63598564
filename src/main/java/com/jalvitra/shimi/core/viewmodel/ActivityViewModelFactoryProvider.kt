/*
 * Supplies the captured activity's default ViewModel factory, reading it again from that activity
 * each time the function is invoked.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
