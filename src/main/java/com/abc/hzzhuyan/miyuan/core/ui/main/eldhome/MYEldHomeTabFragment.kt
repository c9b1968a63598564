/*
 * Shows one home tab's users from EldHomeTabViewModel. Subclasses may swap the adapter and layout
 * manager. The activity-wide homeFilter drives loading: each value, including one already set when
 * observing starts, shows the loading state and reloads page 1. Load-more asks for the next page
 * with the current filter. onUserList reads the view model's page to choose between replacing and
 * appending, and between the full-page error and a load-more failure.
 */
package com.abc.hzzhuyan.miyuan.core.ui.main.eldhome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.abc.hzzhuyan.miyuan.core.adapter.EldUserAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.comn.base.BaseFragment
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.EldUserInfo
import com.jalvitra.shimi.comn.bean.beans.MultiBean
import com.jalvitra.shimi.comn.bean.beans.PagerTab
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.widgets.statepage.StatePageView
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.message.activity.PrivateConversationActivity
import com.jalvitra.shimi.core.viewmodel.MainConnectViewModel

/**
 * One tab of the home page: the users of its type code, a page at a time (loaded again when the
 * home filter changes). A row opens the user's home page; its action button greets the user, or
 * opens the chat once greeted.
 */
open class MYEldHomeTabFragment : BaseFragment() {

    companion object {
        fun newInstance(tab: PagerTab) = MYEldHomeTabFragment().apply {
            arguments = Bundle().apply { putSerializable("tab", tab) }
        }
    }

    private val viewModel: EldHomeTabViewModel by viewModels()
    private val mainConnectViewModel: MainConnectViewModel by activityViewModels()
    /**
     * The cast throws if the "tab" argument is missing.
     */
    private val typeCode by lazy { (requireArguments().getSerializable("tab") as PagerTab).typeCode }
    /**
     * Lazy, so an overriding createAdapter runs on first use in initViews, not while the base
     * class is still being built.
     */
    private val adapter by lazy { createAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_eld_home_tab_my

    open fun createAdapter(): BaseMultiItemQuickAdapter<MultiBean, BaseViewHolder> = EldUserAdapter()

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_user_list)
        recyclerView.layoutManager = createLayoutManager()
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val user = userAt(position) ?: return@setOnItemClickListener
            ARouter.getInstance().build(RouterPaths.HOME_PAGE_ACTIVITY).withLong("UserId", user.userId).navigation(activity)
        }
        adapter.setOnItemChildClickListener { _, _, position ->
            val user = userAt(position) ?: return@setOnItemChildClickListener
            // The greet result comes back through strikeUpResult and only redraws the row. A
            // second tap then opens the chat.
            if (user.chatUp) PrivateConversationActivity.start(requireActivity(), user.userId, user.nickname, user.headPic) else viewModel.strikeUp(user)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // A filter not yet set is sent as an empty string.
            viewModel.loadUsers(typeCode, mainConnectViewModel.homeFilter.value ?: "", true)
        }
        viewModel.userList.observe(viewLifecycleOwner, ::onUserList)
        viewModel.strikeUpResult.observe(viewLifecycleOwner) { user ->
            // the row may be gone when the list was loaded anew meanwhile
            val index = adapter.data.indexOfFirst { it.content === user }
            // Header views come before the data rows in adapter positions, so their count is added
            // to the data index.
            if (index >= 0) adapter.notifyItemChanged(index + adapter.headerLayoutCount)
        }
        mainConnectViewModel.homeFilter.observe(viewLifecycleOwner) {
            stateView().showLoading()
            viewModel.loadUsers(typeCode, it, false)
        }
    }

    private fun stateView() = requireView().findViewById<StatePageView>(R.id.state_page_view)

    private fun userAt(position: Int) = adapter.getItemOrNull(position)?.content as? EldUserInfo

    private fun onUserList(result: ReactiveData<List<MultiBean>>) {
        val loadMore = adapter.loadMoreModule
        if (!result.isSuccess) {
            // The full-page error shows only when the first page failed with nothing on screen. If
            // page 2 fails, page stays 1 but rows exist, so only load-more fails.
            if (viewModel.page == 1 && adapter.data.isEmpty()) {
                stateView().showError(result.error?.busiMessage ?: "") {
                    stateView().showLoading()
                    viewModel.loadUsers(typeCode, mainConnectViewModel.homeFilter.value ?: "", false)
                }
            } else {
                loadMore.loadMoreFail()
            }
            return
        }
        val rows = result.requireT()
        if (viewModel.page == 1) {
            adapter.setList(rows)
            // An empty first page shows the empty text with no retry button.
            if (rows.isEmpty()) stateView().showError(getString(R.string.home_empty), showRetry = false) else stateView().showContent()
        } else {
            adapter.addData(rows)
        }
        // Any empty page, the first included, ends load-more. A page with rows lets it ask again.
        if (rows.isEmpty()) loadMore.loadMoreEnd() else loadMore.loadMoreComplete()
    }

    fun scrollToTop() {
        requireView().findViewById<RecyclerView>(R.id.rv_user_list).scrollToPosition(0)
    }
}
