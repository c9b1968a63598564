package com.jalvitra.shimi.ui.main.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.ext.showDialog
import com.jalvitra.shimi.comn.helper.DefaultTabHelper
import com.jalvitra.shimi.core.ui.message.viewmodel.MessageTabViewModel
import com.jalvitra.shimi.core.viewmodel.MainConnectViewModel
import com.jalvitra.shimi.ui.dialog.NewcomerSpreeDialogFragment
import com.jalvitra.shimi.ui.main.MainViewModel
import com.jalvitra.shimi.viewmodel.InviteCodeViewModel

/**
 * The main screen: a fragment a tab behind the bottom bar's items, switched by show/hide, so a tab
 * keeps its state and learns of the switch in onHiddenChanged. Tapping the shown tab's item again
 * calls [onTabReselected]. An [IntentParamKey.TAB_TYPE] extra (a PageRoutes type) opens its tab.
 */
abstract class BaseAppMainActivity : BaseActivity() {
    // The view models the tabs share at this screen's scope (they read them with activityViewModels).
    protected val mainViewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class, BaseAppMainActivityStoreProvider(this), BaseAppMainActivityFactoryProvider(this)
    )
    protected val mainConnectViewModel: MainConnectViewModel by ViewModelLazy(
        MainConnectViewModel::class, BaseAppMainActivityStoreProvider(this), BaseAppMainActivityFactoryProvider(this)
    )
    protected val messageTabViewModel: MessageTabViewModel by ViewModelLazy(
        MessageTabViewModel::class, BaseAppMainActivityStoreProvider(this), BaseAppMainActivityFactoryProvider(this)
    )
    protected val inviteCodeViewModel: InviteCodeViewModel by ViewModelLazy(
        InviteCodeViewModel::class, BaseAppMainActivityStoreProvider(this), BaseAppMainActivityFactoryProvider(this)
    )

    var currentTab = -1
        private set

    /** The bottom bar's items, in tab order. */
    abstract fun tabViews(): List<View>

    abstract fun tabContainerId(): Int

    abstract fun createTab(index: Int): Fragment

    /** The tab that a PageRoutes type opens, or -1. */
    abstract fun tabIndexOf(tabType: String): Int

    open fun onTabReselected(fragment: Fragment) {}

    /** After an [IntentParamKey.TAB_TYPE] extra opened the tab of [fragment]. */
    open fun onTabOpened(fragment: Fragment, tabType: String) {}

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        tabViews().forEachIndexed { index, view -> view.setOnClickListener { switchTab(index) } }
        currentTab = savedInstanceState?.getInt(KEY_TAB, -1) ?: -1
        if (currentTab < 0) switchTab(DefaultTabHelper.getTabIndex()) else markSelected()
        openTabOf(intent)
        // The newcomer gift pack, once the main screen opens after login or start
        mainViewModel.newcomerTask.observe(this) {
            if (it.taskList.isNotEmpty()) NewcomerSpreeDialogFragment.newInstance(it).showDialog(this, "NewcomerSpreeDialogFragment")
        }
        if (savedInstanceState == null) mainViewModel.loadNewcomerTask()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openTabOf(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTab)
    }

    fun tabFragment(index: Int): Fragment? = supportFragmentManager.findFragmentByTag(TAB_TAG + index)

    fun switchTab(index: Int) {
        val fragment = tabFragment(index)
        if (index == currentTab) {
            fragment?.let(::onTabReselected)
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        tabFragment(currentTab)?.let { transaction.hide(it) }
        if (fragment == null) transaction.add(tabContainerId(), createTab(index), TAB_TAG + index) else transaction.show(fragment)
        transaction.commitNow()
        currentTab = index
        markSelected()
    }

    private fun markSelected() = tabViews().forEachIndexed { index, view -> view.isSelected = index == currentTab }

    private fun openTabOf(intent: Intent) {
        val tabType = intent.getStringExtra(IntentParamKey.TAB_TYPE.name) ?: return
        val index = tabIndexOf(tabType)
        if (index < 0) return
        if (index != currentTab) switchTab(index)
        onTabOpened(tabFragment(index)!!, tabType)
    }

    private companion object {
        const val KEY_TAB = "main_tab"
        const val TAB_TAG = "main_tab_"
    }
}
