/*
 * A bottom dialog that turns a tap on one of two labels into a pay-type string for its listener.
 * Before showing it, the caller sets the listener and the package's coins, price and Alipay bonus.
 * initViews and reCoverView turn those fields into the info text and the Alipay label. A tap
 * closes the dialog first and then reports the type.
 */
package com.jalvitra.shimi.core.ui.recharge

import android.view.Gravity
import android.widget.TextView
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.ext.singleClick
import com.jalvitra.shimi.core.R

/** Chooses how to pay a package: WeChat ("WXPayApp") or Alipay ("AlipayApp"), which may give more coins. */
class RechargeTypeFragment : BaseDialogFragment() {

    interface OnPayTypeListener {
        fun onPayTypeSelected(payType: String)
    }

    companion object {
        fun newInstance() = RechargeTypeFragment()
    }

    private var listener: OnPayTypeListener? = null
    /**
     * A value of 0 means no coin count is shown, and the info text falls back to the price alone.
     */
    private var beans = 0L
    private var money = 0
    private var alipayGivenBeans = 0L

    fun setOnPayTypeListener(listener: OnPayTypeListener) {
        this.listener = listener
    }

    fun setRechargeInfo(beans: Long, money: Int) {
        this.beans = beans
        this.money = money
    }

    fun setAlipayGivenBeans(givenBeans: Long) {
        alipayGivenBeans = givenBeans
    }

    override fun getLayoutId(): Int = R.layout.fragment_recharge_type

    override fun configDialog() {
        setWindowParams(Gravity.BOTTOM)
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_pay_wx).singleClick { select("WXPayApp") }
        requireView().findViewById<TextView>(R.id.tv_pay_alipay).singleClick { select("AlipayApp") }
        reCoverView()
    }

    /** The dialog is shown again for another package: its texts follow. */
    override fun reCoverView() {
        // For example, beans 600 and money 6 give recharge_type_info with 600 and 6. With beans 0,
        // the text is recharge_money with 6 alone.
        requireView().findViewById<TextView>(R.id.tv_recharge_info).text =
            if (beans > 0) getString(R.string.recharge_type_info, beans, money) else getString(R.string.recharge_money, money)
        // A bonus of 0 or less shows the plain Alipay label. Any positive bonus is put into the
        // label's text.
        requireView().findViewById<TextView>(R.id.tv_pay_alipay).text =
            if (alipayGivenBeans > 0) getString(R.string.recharge_pay_alipay_given, alipayGivenBeans) else getString(R.string.recharge_pay_alipay)
    }

    private fun select(payType: String) {
        dismiss()
        // A null listener means the tap only closes the dialog.
        listener?.onPayTypeSelected(payType)
    }
}
