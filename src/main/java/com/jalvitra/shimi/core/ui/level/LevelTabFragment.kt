/*
 * Shows one level kind, chosen by the TAB_TYPE argument, from LevelTabViewModel. It displays the
 * level number, experience as exp/nextExp with a progress bar, and a four-column grid of
 * privileges. Data is requested in lazyLoadData and again by the error page's retry, both with
 * QueryType.INIT and the same type. The observer fills the header and grid from dataList, while
 * showLoadState switches the StatePageView between loading, error and content.
 */
package com.jalvitra.shimi.core.ui.level

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseVMFragment
import com.jalvitra.shimi.comn.base.dialog.ImageDialogFragment
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.QueryType
import com.jalvitra.shimi.comn.bean.beans.UserLevelPrivilege
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.ext.showDialog
import com.jalvitra.shimi.comn.widgets.statepage.StatePageView

/** One level (TAB_TYPE: User or Charm): the level, the experience towards the next one and its privileges. */
@Route(path = "/core/activity/LevelTabFragment")
class LevelTabFragment : BaseVMFragment<LevelTabViewModel>() {

    companion object {
        /**
         * Stores the type under TAB_TYPE.name so taskType can read it back, including after
         * re-creation.
         */
        fun newInstance(taskType: String) = LevelTabFragment().apply {
            arguments = Bundle().apply { putString(IntentParamKey.TAB_TYPE.name, taskType) }
        }
    }

    /**
     * A getter, so it is read from the arguments on every use; missing arguments fall back to
     * "User".
     */
    private val taskType get() = arguments?.getString(IntentParamKey.TAB_TYPE.name) ?: "User"

    /**
     * Each cell binds the privilege's icon URI and title.
     */
    private val adapter = object : BaseQuickAdapter<UserLevelPrivilege, BaseViewHolder>(R.layout.item_level_privilege) {
        override fun convert(holder: BaseViewHolder, item: UserLevelPrivilege) {
            holder.getView<SimpleDraweeView>(R.id.sdv_privilege).setImageURI(item.icon)
            holder.setText(R.id.tv_privilege, item.title)
        }
    }

    override fun getLayoutId() = R.layout.fragment_level_tab

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        rootView.findViewById<RecyclerView>(R.id.rv_privilege).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@LevelTabFragment.adapter
        }
        // Tapping a privilege opens that item in an ImageDialogFragment.
        adapter.setOnItemClickListener { _, _, position ->
            ImageDialogFragment.newInstance(adapter.getItem(position)).showDialog(requireActivity(), "ImageDialogFragment")
        }
        viewModel.dataList.observe(viewLifecycleOwner) {
            // A result without data changes nothing here.
            val info = it.t ?: return@observe
            rootView.findViewById<TextView>(R.id.tv_level).text = "Lv.${info.level}"
            rootView.findViewById<TextView>(R.id.tv_level_exp).text = "${info.exp}/${info.nextExp}"
            rootView.findViewById<ProgressBar>(R.id.pb_level).apply {
                // max is at least 1, so nextExp 0 gives max 1 instead of an empty range. For
                // example, exp 30 with nextExp 100 fills 30 percent, and ProgressBar clamps
                // progress above max.
                max = info.nextExp.toInt().coerceAtLeast(1)
                progress = info.exp.toInt()
            }
            // Replaces the whole grid with the new list.
            adapter.setList(info.privilegeList)
        }
    }

    override fun lazyLoadData() = viewModel.requestList(QueryType.INIT, taskType)

    override fun showLoadState(state: NetState) {
        // Finds the state page through requireView each time, so this must only run while the view
        // exists.
        val page = requireView().findViewById<StatePageView>(R.id.state_page)
        when (state.state) {
            NetStateType.LOADING -> page.showLoading()
            // Both error kinds show the message with a retry that repeats the initial request for
            // this type.
            NetStateType.ERROR, NetStateType.NETWORK_ERROR ->
                page.showError(state.message, retryListener = { viewModel.requestList(QueryType.INIT, taskType) })
            else -> page.showContent()
        }
    }
}
