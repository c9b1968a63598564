package com.jalvitra.shimi.comn.base

import android.os.Bundle
import android.view.View
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel

/** A dialog with a view model of type [VM], whose load state reaches [showLoadState]. */
abstract class BaseVMDialogFragment<VM : BaseViewModel> : BaseDialogFragment() {

    val viewModel: VM by lazy { typedViewModel(this) }

    abstract fun showLoadState(state: NetState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loadState.observe(viewLifecycleOwner, ::showLoadState)
        super.onViewCreated(view, savedInstanceState)
    }
}
