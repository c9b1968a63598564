/*
 * Adapts a ComponentActivity into a function returning its ViewModelStore, so ViewModels obtained
 * through it share the activity's store.
 */
package com.jalvitra.shimi.ui.main.base

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class BaseAppMainActivityStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * @return 获取ViewModel存储空间的 ViewModelStore 实例
     */
    override fun invoke(): ViewModelStore {
        return activity.getViewModelStore()
    }
}
