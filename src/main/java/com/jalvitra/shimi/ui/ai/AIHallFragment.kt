/*
 * Lists AI characters from AIHallViewModel in a BaseQuickAdapter that shows each one's nickname
 * and intro. A tap opens AIEditActivity only when the character belongs to the signed-in user. The
 * create button opens AICreateActivity with no aiId, which means a new character. The list reloads
 * on every resume, so a character just made or edited shows up on return.
 */
package com.jalvitra.shimi.ui.ai

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseFragment
import com.jalvitra.shimi.comn.bean.beans.AIRoleBean
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.ext.gone
import com.jalvitra.shimi.comn.ext.onClick
import com.jalvitra.shimi.comn.utils.AccountSession
import org.jetbrains.anko.startActivity

/** AI广场: the AI characters, a button that makes one, and one's own open for editing; with the HIDE_HEAD argument its title bar is hidden (a page of a parent's tabs). */
@Route(path = RouterPaths.AI_HALL_FRAGMENT)
class AIHallFragment : BaseFragment() {

    private val viewModel: AIHallViewModel by viewModels()

    /**
     * Reuses the item_dynamic row layout and fills only its nickname and content fields.
     */
    private val mAdapter = object : BaseQuickAdapter<AIRoleBean, BaseViewHolder>(R.layout.item_dynamic) {
        override fun convert(holder: BaseViewHolder, item: AIRoleBean) {
            holder.setText(R.id.tv_nickname, item.nickname).setText(R.id.tv_content, item.intro)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_ai_hall

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // The title is hidden only when the argument is exactly true. A missing bundle or key
        // keeps it shown.
        if (arguments?.getBoolean("HIDE_HEAD") == true) rootView.findViewById<View>(R.id.tv_title).gone()
        // Shown in place of the rows while the loaded list is empty.
        mAdapter.setEmptyView(TextView(requireContext()).apply {
            text = "还没有AI角色"
            gravity = Gravity.CENTER
        })
        rootView.findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // One's own characters open for editing.
        mAdapter.setOnItemClickListener { _, _, position ->
            val role = mAdapter.data[position]
            // Taps on other users' characters do nothing. The id is passed as the "aiId" extra
            // that AICreateActivity reads.
            if (role.userId == AccountSession.getUserId()) requireContext().startActivity<AIEditActivity>("aiId" to role.aiId)
        }
        rootView.findViewById<View>(R.id.tv_create).onClick { requireContext().startActivity<AICreateActivity>() }
        // setList replaces the rows wholesale with each new load.
        viewModel.roleList.observe(viewLifecycleOwner) { mAdapter.setList(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than once in initViews picks up changes made on the create and
        // edit screens.
        viewModel.load()
    }
}
