/*
 * Acts as a function returning the given activity's ViewModelStore, read afresh on every call.
 */
package com.jalvitra.shimi.ui.setting

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CreateAccountViewModelStoreProvider(
    private val activity: ComponentActivity
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
