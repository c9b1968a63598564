/*
 * Declares Fragment extension properties for a profile screen's views. They cover refresh and
 * state-page wrappers, two banner widgets, the head area with avatar and name texts, the entry
 * views for auth centre, level, report, service, sign, task and visitor, and VIP texts. Every
 * getter calls requireView().findViewById on each access, so none is cached and all throw while
 * the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_mine

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.comn.widgets.HeadImageView
import com.jalvitra.shimi.comn.widgets.LinearBannerView
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner
import com.jalvitra.shimi.comn.widgets.statepage.StatePageView

/**
 * Each typed getter casts whatever view the id finds. If the layout changes the class, the read
 * fails with a ClassCastException at run time rather than at compile time.
 */
val Fragment.refreshView: SwipeRefreshLayout get() = requireView().findViewById(R.id.refreshView)
val Fragment.state_pager_view: StatePageView get() = requireView().findViewById(R.id.state_pager_view)
val Fragment.bannerAD: BGABanner get() = requireView().findViewById(R.id.bannerAD)
val Fragment.clHeadRoot: View get() = requireView().findViewById(R.id.clHeadRoot)
/**
 * HeadImageView, LinearBannerView, BGABanner and StatePageView are the app's own widgets from its
 * comn.widgets packages.
 */
val Fragment.headImage: HeadImageView get() = requireView().findViewById(R.id.headImage)
val Fragment.iv_certificate: View get() = requireView().findViewById(R.id.iv_certificate)
val Fragment.iv_edit: View get() = requireView().findViewById(R.id.iv_edit)
val Fragment.iv_invite: View get() = requireView().findViewById(R.id.iv_invite)
val Fragment.iv_mine_setting: View get() = requireView().findViewById(R.id.iv_mine_setting)
val Fragment.cl_vip_info: View get() = requireView().findViewById(R.id.cl_vip_info)
val Fragment.fl_auth_center: View get() = requireView().findViewById(R.id.fl_auth_center)
val Fragment.fl_mine_level: View get() = requireView().findViewById(R.id.fl_mine_level)
val Fragment.fl_mine_report: View get() = requireView().findViewById(R.id.fl_mine_report)
val Fragment.fl_mine_service: View get() = requireView().findViewById(R.id.fl_mine_service)
val Fragment.fl_sign: View get() = requireView().findViewById(R.id.fl_sign)
val Fragment.fl_task: View get() = requireView().findViewById(R.id.fl_task)
val Fragment.fl_visitor: View get() = requireView().findViewById(R.id.fl_visitor)
val Fragment.linearBannerView: LinearBannerView get() = requireView().findViewById(R.id.linearBannerView)
val Fragment.rv_mine: RecyclerView get() = requireView().findViewById(R.id.rv_mine)
val Fragment.tvNickName: TextView get() = requireView().findViewById(R.id.tvNickName)
val Fragment.tv_mine_service: TextView get() = requireView().findViewById(R.id.tv_mine_service)
val Fragment.tv_test: TextView get() = requireView().findViewById(R.id.tv_test)
val Fragment.tv_user_id: TextView get() = requireView().findViewById(R.id.tv_user_id)
val Fragment.tv_vip_dsc: TextView get() = requireView().findViewById(R.id.tv_vip_dsc)
val Fragment.tv_vip_open: TextView get() = requireView().findViewById(R.id.tv_vip_open)
/**
 * Exposed as plain View, so showing or hiding the dot needs only visibility changes.
 */
val Fragment.view_red_dot_sign: View get() = requireView().findViewById(R.id.view_red_dot_sign)
