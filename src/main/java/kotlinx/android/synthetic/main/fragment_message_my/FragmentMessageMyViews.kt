/*
 * Declares Fragment extension properties for a message screen: a notification bar, strike-up and
 * chat controls, a swipe-refresh list with a state page, and match texts. Each getter calls
 * requireView().findViewById anew. Reads therefore throw before onCreateView or after
 * onDestroyView, and each repeated access repeats the search.
 */
package kotlinx.android.synthetic.main.fragment_message_my

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.comn.widgets.statepage.StatePageView

/**
 * Typed as plain View, so callers get only View methods from it without casting.
 */
val Fragment.view_notification: View get() = requireView().findViewById(R.id.view_notification)
val Fragment.tv_open_notice_tips: TextView get() = requireView().findViewById(R.id.tv_open_notice_tips)
val Fragment.iv_notification_close: View get() = requireView().findViewById(R.id.iv_notification_close)
val Fragment.ll_strike_up_switch: View get() = requireView().findViewById(R.id.ll_strike_up_switch)
val Fragment.tv_strike_up: TextView get() = requireView().findViewById(R.id.tv_strike_up)
val Fragment.tv_chat: TextView get() = requireView().findViewById(R.id.tv_chat)
val Fragment.iv_close_strike_up: View get() = requireView().findViewById(R.id.iv_close_strike_up)
/**
 * If the layout used another class for this id, the implicit cast would throw ClassCastException
 * on read.
 */
val Fragment.swipe_refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_refresh)
val Fragment.recyclerview: RecyclerView get() = requireView().findViewById(R.id.recyclerview)
val Fragment.pageView: StatePageView get() = requireView().findViewById(R.id.pageView)
val Fragment.con_auto_strike_up: View get() = requireView().findViewById(R.id.con_auto_strike_up)
val Fragment.tv_match: TextView get() = requireView().findViewById(R.id.tv_match)
val Fragment.tv_match_2: TextView get() = requireView().findViewById(R.id.tv_match_2)
val Fragment.tv_matching: TextView get() = requireView().findViewById(R.id.tv_matching)
