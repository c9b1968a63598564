package com.jalvitra.shimi.core.ui.publish

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PublishStateViewModelFactory5(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    /**
     * Reads the activity's default factory on each call rather than caching one instance.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
