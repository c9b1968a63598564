/*
 * Builds the VIP centre from VipCenterViewModel. The view model is scoped to this activity through
 * its own store and default factory. Loaded VIP info fills the state text, the buy button, the
 * privileges grid and the package row. Buy opens RechargeTypeFragment for the selected package.
 * Picking a pay type creates a "Vip" order, and the order info is handed to PayHelper with the
 * WeChat service. A PayResultEvent then reports the outcome and, on success, loads the VIP info
 * again.
 */
package com.abc.hzzhuyan.miyuan.core.ui.vip

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import com.jalvitra.shimi.comn.bean.forms.PayForm
import com.jalvitra.shimi.comn.constant.PayResult
import com.jalvitra.shimi.comn.ext.singleClick
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.widgets.HeaderPageView
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.pay.PayHelper
import com.jalvitra.shimi.core.ui.recharge.RechargeTypeFragment
import com.jalvitra.shimi.core.viewmodel.ActivityViewModelFactoryProvider
import com.jalvitra.shimi.core.viewmodel.ActivityViewModelStoreProvider
import com.jalvitra.shimi.core.ui.vip.LoginAndShareServiceProvider
import com.jalvitra.shimi.core.ui.vip.PrivilegeAdapterFactory
import com.jalvitra.shimi.core.ui.vip.RechargeTypeAdapterProvider
import com.jalvitra.shimi.core.ui.vip.VipCenterViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The VIP centre: the user's VIP state, the privileges grid and the VIP packages, bought with WeChat or Alipay. */
@Route(path = "/core/activity/VipCenterActivity")
class MYVipCenterActivity : BaseActivity() {
    /**
     * Equivalent to reading the view model from this activity's ViewModelProvider. The view model
     * survives configuration changes with the activity's store.
     */
    private val viewModel by ViewModelLazy(
        VipCenterViewModel::class, ActivityViewModelStoreProvider(this), ActivityViewModelFactoryProvider(this)
    )
    /**
     * Each object is passed to lazy as its initializer, so each is built once on first use.
     */
    private val privilegeAdapter by lazy(PrivilegeAdapterFactory)
    private val packageAdapter by lazy(RechargeTypeAdapterProvider)
    private val wxService by lazy(LoginAndShareServiceProvider)
    /**
     * The dialog is built once and reused for every purchase.
     */
    private val payTypeFragment by lazy {
        RechargeTypeFragment.newInstance().apply {
            setOnPayTypeListener(object : RechargeTypeFragment.OnPayTypeListener {
                override fun onPayTypeSelected(payType: String) {
                    // The package is read when the type is picked, so a package changed meanwhile
                    // is the one ordered. With no valid selection, nothing is ordered.
                    val tpl = packageAdapter.getItemOrNull(packageAdapter.selectedPosition) ?: return
                    viewModel.createOrder(PayForm(payType, tpl.tplId, "Vip"))
                }
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_vip_center

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.headerPageView).apply {
            textTitle.text = getString(R.string.vip_center)
            imageViewBack.singleClick { onBackPressed() }
        }
        findViewById<RecyclerView>(R.id.rv_privilege).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = privilegeAdapter
        }
        findViewById<RecyclerView>(R.id.rv_vip_package).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = packageAdapter
        }
        // Only stores the tapped index. Buy and the pay-type listener read it later.
        packageAdapter.setOnItemClickListener { _, _, position -> packageAdapter.selectedPosition = position }
        findViewById<TextView>(R.id.tv_buy).singleClick {
            // Buy does nothing while no package sits at the selected position.
            val tpl = packageAdapter.getItemOrNull(packageAdapter.selectedPosition) ?: return@singleClick
            payTypeFragment.setRechargeInfo(0, tpl.money)
            payTypeFragment.show(supportFragmentManager, "RechargeTypeFragment")
        }
        viewModel.getVipInfo().observe(this) {
            // A null value leaves the screen as it is.
            it ?: return@observe
            findViewById<TextView>(R.id.tv_vip_state).setText(if (it.vip) R.string.vip_opened else R.string.vip_not_opened)
            findViewById<TextView>(R.id.tv_buy).setText(if (it.vip) R.string.vip_renew else R.string.vip_open)
            // Both lists are replaced on every load, so a reload after paying shows fresh data.
            privilegeAdapter.setList(it.privileges)
            packageAdapter.setList(it.packages)
        }
        // Every non-null order info posted starts a payment.
        viewModel.getPayResult().observe(this) { it?.let { info -> PayHelper.callPay(this, info, wxService) } }
        viewModel.loadVipInfo()
    }

    /**
     * Without this the bus would not deliver PayResultEvent to receivePayResult.
     */
    override fun isRegisterEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(event: PayResultEvent) {
        when (event.payResult) {
            PayResult.PAY_SUCCESS -> {
                ToastUtils.showRes(R.string.pay_success)
                // A reload turns the state to opened and the button to renew.
                viewModel.loadVipInfo()
            }
            // Cancel and fail only show a toast. Any other result value matches no branch and does
            // nothing.
            PayResult.PAY_CANCEL -> ToastUtils.showRes(R.string.pay_cancel)
            PayResult.PAY_FAIL -> ToastUtils.showRes(R.string.pay_fail)
        }
    }
}
