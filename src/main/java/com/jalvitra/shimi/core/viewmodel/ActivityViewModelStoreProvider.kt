/*
 * Returns the captured activity's ViewModelStore on each call, which scopes the ViewModels kept
 * there to that activity.
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
