/*
 * Wraps a ComponentActivity as a no-argument function that returns its ViewModelStore.
 */
package com.jalvitra.shimi.core.ui.message.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class IntimatePrivilegeActivityViewModelStore(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Reads the store on every call, not once at construction.
     */
    override fun invoke() = activity.viewModelStore
}
