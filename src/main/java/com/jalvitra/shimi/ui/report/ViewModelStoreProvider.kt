/*
 * Exposes the activity's ViewModelStore as a no-argument function and reads the property on each
 * invocation.
 */
package com.jalvitra.shimi.ui.report

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
       return activity.viewModelStore
    }
}
