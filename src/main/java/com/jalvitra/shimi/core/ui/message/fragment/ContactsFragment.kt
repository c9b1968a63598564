/*
 * Shows the users of one relation type, passed in the arguments, and reloads them whenever the
 * page resumes or its parent shows it again while it is resumed. newInstance stores the type, and
 * onResume and onParentHiddenChanged read it back for ContactsViewModel.querySocialList. The
 * socialList observer set up in initViews pushes each reply into the adapter. Tapping a row opens
 * that user's home page with their id.
 */
package com.jalvitra.shimi.core.ui.message.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.comn.base.BaseFragment
import com.jalvitra.shimi.comn.bean.beans.SocialUser
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.message.viewmodel.ContactsViewModel

/** 联系人: the users of one relation of the viewer (e.g. "Intimate", the friends who follow each other). */
class ContactsFragment : BaseFragment() {

    companion object {
        private const val ARG_TYPE = "type"

        /**
         * The type is kept in the arguments, where onResume and onParentHiddenChanged read it on
         * every reload.
         */
        fun newInstance(type: String) = ContactsFragment().apply {
            arguments = Bundle().apply { putString(ARG_TYPE, type) }
        }
    }

    private val viewModel: ContactsViewModel by viewModels()

    private val mAdapter = object : BaseQuickAdapter<SocialUser, BaseViewHolder>(R.layout.item_dynamic) {
        override fun convert(holder: BaseViewHolder, item: SocialUser) {
            holder.setText(R.id.tv_nickname, item.nickname)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_dynamic_tab

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Shown in place of rows whenever the adapter's list is empty.
        mAdapter.setEmptyView(TextView(requireContext()).apply {
            text = "还没有亲密好友"
            gravity = Gravity.CENTER
        })
        // position indexes mAdapter.data, the list most recently set by the socialList observer.
        mAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/core/activity/HomePageActivity").withLong("UserId", mAdapter.data[position].userId).navigation()
        }
        rootView.findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // setList replaces the whole list, so repeated reloads never duplicate rows.
        viewModel.socialList.observe(viewLifecycleOwner) { mAdapter.setList(it.list) }
    }

    override fun onResume() {
        super.onResume()
        // A missing argument queries with the default empty type instead of failing.
        viewModel.querySocialList(requireArguments().getString(ARG_TYPE, ""))
    }

    override fun onParentHiddenChanged(hidden: Boolean) {
        // onResume already queries, so this only reloads when the parent reveals the page while
        // the fragment stays resumed.
        if (!hidden && isResumed) viewModel.querySocialList(requireArguments().getString(ARG_TYPE, ""))
    }
}
