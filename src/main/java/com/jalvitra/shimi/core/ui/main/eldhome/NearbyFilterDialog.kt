/*
 * A bottom dialog with two options bound to homeFilter of the activity-scoped
 * MainConnectViewModel: "All" and "Online". Picking one sets the filter and closes the dialog.
 */
package com.jalvitra.shimi.core.ui.main.eldhome

import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.ext.onClick
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.viewmodel.MainConnectViewModel

/** The home lists' filter: all users, or online users only. A choice reloads the lists and closes the dialog. */
class NearbyFilterDialog : BaseDialogFragment() {

    private val mainConnectViewModel: MainConnectViewModel by activityViewModels()

    override fun getLayoutId(): Int = R.layout.dialog_nearby_filter

    override fun configDialog() = setWindowParams(Gravity.BOTTOM)

    override fun initViews() {
        // Each view id maps to the filter value it sets.
        mapOf(R.id.tv_filter_all to "All", R.id.tv_filter_online to "Online").forEach { (id, value) ->
            val option = requireView().findViewById<TextView>(id)
            // The option matching the current filter is drawn in home_action and the other in
            // black_333; colours are set once, since any choice closes the dialog.
            option.setTextColor(ColorUtils.getColor(if (mainConnectViewModel.homeFilter.value == value) R.color.home_action else R.color.black_333))
            option.onClick {
                // Called even when the value equals the current filter, before the dialog is
                // dismissed.
                mainConnectViewModel.setHomeFilter(value)
                dismiss()
            }
        }
    }
}
