/*
 * Declares Fragment extension properties for the close, cancel and three time views of this
 * dialog. All are typed as plain View and are looked up through requireView on each read, which
 * throws while the fragment has no view.
 */
package kotlinx.android.synthetic.main.dialog_select_all_time

import android.view.View
import androidx.fragment.app.Fragment
import com.hzzhuyan.miyuan.R

val Fragment.iv_close: View get() = requireView().findViewById(R.id.iv_close)
val Fragment.tv_cancel: View get() = requireView().findViewById(R.id.tv_cancel)
val Fragment.tv_time_24_hour: View get() = requireView().findViewById(R.id.tv_time_24_hour)
val Fragment.tv_time_3_day: View get() = requireView().findViewById(R.id.tv_time_3_day)
val Fragment.tv_time_7_day: View get() = requireView().findViewById(R.id.tv_time_7_day)
