/*
 * A bottom dialog that loads VIP info through VipCenterViewModel and shows its privileges in a
 * four-column grid. The buy button opens VipCenterActivity through ARouter and passes on the TYPE
 * argument this dialog was given, which may be null. From onCreate to onDestroy the dialog listens
 * for PayResultEvent on EventBus. It closes only on success, so a purchase completed in the VIP
 * centre also closes it.
 */
package com.jalvitra.shimi.core.ui.vip

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.constant.PayResult
import com.jalvitra.shimi.comn.ext.singleClick
import com.jalvitra.shimi.core.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Asks a user to become a VIP (e.g. to see the visitors): the privileges grid and a button to the
 * VIP centre, where the packages are bought. It closes once a payment has gone through.
 */
@Route(path = "/core/activity/VipCenterDialogFragment")
class VipCenterDialogFragment : BaseDialogFragment() {
    private val viewModel: VipCenterViewModel by viewModels()
    private val privilegeAdapter by lazy(PrivilegeAdapterFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is tied to the fragment rather than its view, so a result that arrives
        // while the VIP centre is on top still reaches this dialog.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int = R.layout.dialog_vip_center

    override fun configDialog() {
        setWindowParams(Gravity.BOTTOM)
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rv_privilege).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = privilegeAdapter
        }
        requireView().findViewById<TextView>(R.id.tv_buy).singleClick {
            // The TYPE value passes straight through under the same key; a missing argument is
            // passed on as null.
            ARouter.getInstance().build("/core/activity/VipCenterActivity")
                .withString(IntentParamKey.TYPE.name, arguments?.getString(IntentParamKey.TYPE.name))
                .navigation(activity)
        }
        // The grid takes the privileges of each new info. A null info hands setList a null list.
        viewModel.getVipInfo().observe(viewLifecycleOwner) { privilegeAdapter.setList(it?.privileges) }
        viewModel.loadVipInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(event: PayResultEvent) {
        // Cancel and fail leave the dialog open, so the user can try again.
        if (event.payResult == PayResult.PAY_SUCCESS) dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
