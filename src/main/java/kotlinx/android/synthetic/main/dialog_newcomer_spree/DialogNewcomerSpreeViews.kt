/*
 * Declares Fragment extension properties for this dialog's task list, cash text and two button
 * views. Each is found through requireView on every read, so it throws while the fragment has no
 * view.
 */
package kotlinx.android.synthetic.main.dialog_newcomer_spree

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.hzzhuyan.miyuan.R

val Fragment.rv_task: RecyclerView get() = requireView().findViewById(R.id.rv_task)
val Fragment.tv_award_cash: TextView get() = requireView().findViewById(R.id.tv_award_cash)
val Fragment.tv_got_it: View get() = requireView().findViewById(R.id.tv_got_it)
val Fragment.tv_no_got: View get() = requireView().findViewById(R.id.tv_no_got)
