package com.jalvitra.shimi.comn.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/** The view model of [owner] whose class is the type argument its class gives its base class. */
@Suppress("UNCHECKED_CAST")
internal fun <VM : BaseViewModel> typedViewModel(owner: ViewModelStoreOwner): VM {
    var type = owner.javaClass.genericSuperclass
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    return ViewModelProvider(owner).get(type.actualTypeArguments[0] as Class<VM>)
}

/**
 * A lazy fragment with a view model of type [VM]: the view model's load state reaches
 * [showLoadState] while the view lives.
 */
abstract class BaseVMFragment<VM : BaseViewModel> : BaseLazyFragment() {

    val viewModel: VM by lazy { typedViewModel(this) }

    abstract fun showLoadState(state: NetState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loadState.observe(viewLifecycleOwner, ::showLoadState)
        super.onViewCreated(view, savedInstanceState)
    }
}
