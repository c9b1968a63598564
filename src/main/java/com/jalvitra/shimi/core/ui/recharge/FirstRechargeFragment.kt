/*
 * Shows the first-recharge offer and runs its purchase. It loads the offer through
 * RechargeCenterViewModel, then fills the price text and a four-column gift grid. The buy button
 * opens RechargeTypeFragment with the offer's coins, price and Alipay bonus. The chosen pay type
 * becomes an order through createOrder, and the order info from getPayResult goes to
 * PayHelper.callPay. The outcome comes back as a PayResultEvent on EventBus: success toasts and
 * closes the dialog, while cancel and fail only toast. A null offer, which loadFirstRecharge sets
 * on error, closes the dialog.
 */
package com.jalvitra.shimi.core.ui.recharge

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import com.jalvitra.shimi.comn.bean.forms.PayForm
import com.jalvitra.shimi.comn.constant.PayResult
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.ext.singleClick
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.pay.PayHelper
import com.jalvitra.shimi.core.ui.live.adapter.FirstRechargeGiftAdapter
import com.jalvitra.shimi.core.ui.vip.LoginAndShareServiceProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The first-recharge offer: its price and coins and the gifts that come with it; it closes when paid or not offered. */
@Route(path = RouterPaths.FIRST_RECHARGE_FRAGMENT)
class FirstRechargeFragment : BaseDialogFragment() {
    private val viewModel: RechargeCenterViewModel by viewModels()
    private val giftAdapter = FirstRechargeGiftAdapter()
    /**
     * The pay-type dialog is built on the first buy tap and reused after that, so its listener is
     * set only once. Each tap refreshes its texts before showing it.
     */
    private val payTypeFragment by lazy {
        RechargeTypeFragment.newInstance().apply {
            setOnPayTypeListener(object : RechargeTypeFragment.OnPayTypeListener {
                override fun onPayTypeSelected(payType: String) {
                    // The offer is read when the pay type is chosen. If it has become null by
                    // then, the choice is dropped and no order is made.
                    val tpl = viewModel.getFirstRecharge().value ?: return
                    viewModel.createOrder(PayForm(payType, tpl.tplId, "FirstRecharge"))
                }
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_first_recharge

    override fun configDialog() {
        setWindowParams(Gravity.CENTER, 30)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is tied to the fragment, not its view, so a pay result still arrives while
        // the pay-type dialog or the payment app is on top. onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rv_gift).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = giftAdapter
        }
        requireView().findViewById<TextView>(R.id.tv_buy).singleClick {
            val tpl = viewModel.getFirstRecharge().value ?: return@singleClick
            payTypeFragment.setRechargeInfo(tpl.beans, tpl.money)
            payTypeFragment.setAlipayGivenBeans(tpl.givenBeansForAlipay)
            payTypeFragment.show(childFragmentManager, "RechargeTypeFragment")
        }
        viewModel.getFirstRecharge().observe(viewLifecycleOwner) {
            // Null means the user can't have the offer, because the error path of
            // loadFirstRecharge sets it. The dialog closes without filling anything.
            if (it == null) return@observe dismissAllowingStateLoss()
            requireView().findViewById<TextView>(R.id.tv_first_recharge_info).text = getString(R.string.recharge_type_info, it.beans, it.money)
            giftAdapter.setList(it.gifts)
        }
        // Each non-null order info starts one payment. A null value starts nothing.
        viewModel.getPayResult().observe(viewLifecycleOwner) { it?.let { info -> PayHelper.callPay(requireActivity(), info, LoginAndShareServiceProvider()) } }
        viewModel.loadFirstRecharge()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(event: PayResultEvent) {
        when (event.payResult) {
            PayResult.PAY_SUCCESS -> {
                ToastUtils.showRes(R.string.pay_success)
                dismissAllowingStateLoss()
            }
            PayResult.PAY_CANCEL -> ToastUtils.showRes(R.string.pay_cancel)
            PayResult.PAY_FAIL -> ToastUtils.showRes(R.string.pay_fail)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
