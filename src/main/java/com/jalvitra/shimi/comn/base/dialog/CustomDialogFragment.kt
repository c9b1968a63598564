/*
 * Shows a dialog whose layout and behaviour come from an FDBuilder of lambdas. newInstance stores
 * the builder in a plain field. The lifecycle overrides then forward to its layoutId, onStart,
 * initViews and onClose callbacks, and order is read from it too.
 */
package com.jalvitra.shimi.comn.base.dialog

import android.os.Bundle
import android.view.View
import com.jalvitra.shimi.comn.base.BaseDialogFragment

class CustomDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(builder: FDBuilder): CustomDialogFragment {
            val dialog = CustomDialogFragment()
            dialog.builder = builder
            return dialog
        }
    }

    override fun order(): Int {
        // With no builder this falls back to -1, the same as FDBuilder's default order.
        return builder?.order?: -1
    }

    override fun getLayoutId(): Int {
        // layoutId is a lambda, so it is evaluated on each call; with no builder the result is 0.
        return builder?.layoutId?.let { it() }?: 0
    }

    override fun configDialog() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The builder is held only in a field, not in arguments, so a fragment recreated from
        // saved state has no builder and closes itself.
        if (savedInstanceState != null) {
            dismiss()
        }
        if (builder == null) {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        builder?.onClose?.let { it() }
    }

    override fun onStart() {
        // The builder's onStart runs before super.onStart, not after it.
        builder?.onStart?.let { it(this) }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        builder?.initViews?.let { it(this, view) }
    }

    var builder: FDBuilder? = null

    override fun initViews() {

    }

    class FDBuilder(
            val layoutId: () -> Int,
            val onStart: (BaseDialogFragment) -> Unit= {},
            val initViews: (BaseDialogFragment, View) -> Unit = { _,_ ->},
            val onClose: () -> Unit= {},
            val order: Int = -1
    )
}
