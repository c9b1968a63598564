/*
 * Declares Fragment extension properties for this sign-in dialog's views. Each is resolved through
 * requireView().findViewById on every read, so nothing is cached and a read throws while the
 * fragment has no view.
 */
package kotlinx.android.synthetic.main.dialog_sign_in_my

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.comn.widgets.statepage.StatePageView

val Fragment.ivClose: View get() = requireView().findViewById(R.id.ivClose)
val Fragment.iv_sign_notice_check: ImageView get() = requireView().findViewById(R.id.iv_sign_notice_check)
val Fragment.ll_sign_notice_check: View get() = requireView().findViewById(R.id.ll_sign_notice_check)
val Fragment.mRecyclerView: RecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
/**
 * okText and tv_tips share names and ids with the dialog_image_sm properties. The imported package
 * decides which one is in scope, and both read the same R.id.
 */
val Fragment.okText: TextView get() = requireView().findViewById(R.id.okText)
val Fragment.state_pager_view: StatePageView get() = requireView().findViewById(R.id.state_pager_view)
val Fragment.tv_tips: TextView get() = requireView().findViewById(R.id.tv_tips)
