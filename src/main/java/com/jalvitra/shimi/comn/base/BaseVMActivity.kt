package com.jalvitra.shimi.comn.base

import android.os.Bundle
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel

/** A screen with a view model of type [VM], whose load state reaches [showLoadState]. */
abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {

    val viewModel: VM by lazy { typedViewModel(this) }

    abstract fun showLoadState(state: NetState)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadState.observe(this, ::showLoadState)
    }
}
