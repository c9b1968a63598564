/*
 * Adapts a ComponentActivity into a function returning its default ViewModel factory, usable
 * wherever a factory lambda is expected.
 */
package com.jalvitra.shimi.ui.main.base

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class BaseAppMainActivityFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * @return 获取创建ViewModel实例的 Factory 实例
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.getDefaultViewModelProviderFactory()
    }
}
