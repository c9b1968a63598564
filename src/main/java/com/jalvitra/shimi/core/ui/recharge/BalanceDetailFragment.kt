/*
 * Shows a centred dialog with three coin counts passed in as arguments. newInstance packs the
 * counts into the fragment's arguments bundle, and initViews reads them back under the same keys
 * to fill three labels.
 */
package com.jalvitra.shimi.core.ui.recharge

import android.view.Gravity
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.core.R

/** The coin balance in detail: all coins, those recharged and those the platform gave. */
class BalanceDetailFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(beans: Long, rechargeBeans: Long, platformBeans: Long) = BalanceDetailFragment().apply {
            // These keys must match the ones read in initViews. A key that doesn't match reads
            // back as 0.
            arguments = bundleOf("beans" to beans, "rechargeBeans" to rechargeBeans, "platformBeans" to platformBeans)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_balance_detail

    override fun configDialog() {
        setWindowParams(Gravity.CENTER, 40)
    }

    override fun initViews() {
        // requireArguments throws if the fragment was built without its arguments, as happens when
        // newInstance is bypassed.
        val args = requireArguments()
        requireView().findViewById<TextView>(R.id.tv_balance_all).text = getString(R.string.balance_all, args.getLong("beans"))
        requireView().findViewById<TextView>(R.id.tv_balance_recharge).text = getString(R.string.balance_recharge, args.getLong("rechargeBeans"))
        requireView().findViewById<TextView>(R.id.tv_balance_platform).text = getString(R.string.balance_platform, args.getLong("platformBeans"))
    }
}
