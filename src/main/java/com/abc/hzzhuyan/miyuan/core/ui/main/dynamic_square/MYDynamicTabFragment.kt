/*
 * Lists posts in one column for either a square tab (its type code) or one user (a user id), both
 * read from the arguments that newInstance writes. On each resume, and each time a hidden parent
 * is shown again, load() sends a DynamicListForm to this fragment's own DynamicTabViewModel. Its
 * LiveData result replaces the whole list or shows a toast. The list's scroll state goes to a
 * ScrollStateViewModel shared across the activity.
 */
package com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.comn.base.BaseFragment
import com.jalvitra.shimi.comn.bean.beans.DynamicBean
import com.jalvitra.shimi.comn.bean.beans.PagerTab
import com.jalvitra.shimi.comn.bean.events.LoginEvent
import com.jalvitra.shimi.comn.bean.events.ShareSuccessEvent
import com.jalvitra.shimi.comn.bean.forms.DynamicListForm
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.main.dynamic_square.DynamicTabViewModel
import com.jalvitra.shimi.core.viewmodel.ScrollStateViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** A feed page: the posts of a square tab, or of one user (the user's home page). */
class MYDynamicTabFragment : BaseFragment() {

    companion object {
        private const val ARG_TAB = "tab"
        private const val ARG_USER_ID = "userId"

        fun newInstance(tab: PagerTab?, circleId: String? = null, userId: Long? = null) = MYDynamicTabFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_TAB, tab)
                // The key is written only for a non-null id, so load() can tell "no user" from an
                // id.
                userId?.let { putLong(ARG_USER_ID, it) }
            }
        }
    }

    private val viewModel: DynamicTabViewModel by viewModels()
    /**
     * Scoped to the activity, so other fragments of the same activity see the same scroll state.
     */
    private val mScrollStateViewModel: ScrollStateViewModel by activityViewModels()

    private val mAdapter = object : BaseQuickAdapter<DynamicBean, BaseViewHolder>(R.layout.item_dynamic) {
        override fun convert(holder: BaseViewHolder, item: DynamicBean) {
            holder.setText(R.id.tv_nickname, item.nickname).setText(R.id.tv_content, item.content)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_dynamic_tab

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Shown by the adapter whenever the list is empty, including before the first load
        // answers.
        mAdapter.setEmptyView(TextView(requireContext()).apply {
            text = "还没有动态"
            gravity = Gravity.CENTER
        })
        rootView.findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            // The posts square slides its publish button away while the list is dragged.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Posts the RecyclerView scroll state constant (idle, dragging or settling) on
                    // every change.
                    mScrollStateViewModel.scrollState().value = newState
                }
            })
        }
        viewModel.dynamicList().observe(viewLifecycleOwner) {
            // On success the whole list is replaced, never appended. On failure the rows already
            // shown stay.
            if (it.isSuccess) mAdapter.setList(it.requireT()) else ToastUtils.show(it.error?.message)
        }
    }

    /** Loads each time the page is shown again, so a post just published is listed. */
    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        val args = requireArguments()
        // Bundle.getLong gives 0 for a missing key, so the containsKey check is what makes a tab
        // page send null rather than user id 0.
        val userId = if (args.containsKey(ARG_USER_ID)) args.getLong(ARG_USER_ID) else null
        // A missing or null tab argument gives a null type code.
        viewModel.load(DynamicListForm((args.getSerializable(ARG_TAB) as? PagerTab)?.typeCode, userId))
    }

    fun scrollToTop() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
    }

    override fun onParentHiddenChanged(hidden: Boolean) {
        // Showing a hidden parent does not resume this fragment, so the reload happens here. The
        // isResumed check skips a page that has not resumed yet, since its onResume will load
        // anyway.
        if (!hidden && isResumed) load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareSuccess(event: ShareSuccessEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLoginCode(event: LoginEvent) {
    }
}
