package com.jalvitra.shimi.comn.manager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.jalvitra.shimi.comn.viewmodel.BanNiViewModel
import com.jalvitra.shimi.comn.viewmodel.MessageViewModel
import com.jalvitra.shimi.comn.viewmodel.PhoneCallViewModel
import com.jalvitra.shimi.comn.viewmodel.UserInfoViewModel

/**
 * The app-scoped view models: one instance each for as long as the app runs, shared by every
 * screen. An accessor for another such view model is one more line like [getBanNiViewModel].
 */
class AppStateManager private constructor() : ViewModelStoreOwner {
    private val store = ViewModelStore()
    private val provider by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(CommonInit.getInstance().getApplication()))
    }

    override fun getViewModelStore(): ViewModelStore = store

    fun <T : ViewModel> get(type: Class<T>): T = provider.get(type)

    fun currentState() = this

    fun phoneCallViewModel(): PhoneCallViewModel = get(PhoneCallViewModel::class.java)

    /** The calls' helper: the call view model. */
    fun callHelper() = phoneCallViewModel()

    /** Forgets the app-scoped view models; they are made anew when next asked for. */
    fun reset() = store.clear()

    /** Whether men see the home tab's recommend page: the server's switch from the last home info. */
    fun isRecommendEnabled() = CacheHelper.getBoolean("RecommendEnabled", true)

    companion object {
        @get:JvmName("instance")
        val instance = AppStateManager()

        fun getInstance() = instance

        fun getBanNiViewModel(): BanNiViewModel = instance.get(BanNiViewModel::class.java)

        fun userViewModel(): BanNiViewModel = getBanNiViewModel()

        fun getMessageViewModel(): MessageViewModel = instance.get(MessageViewModel::class.java)

        fun userInfoViewModel(): UserInfoViewModel = instance.get(UserInfoViewModel::class.java)
    }
}
