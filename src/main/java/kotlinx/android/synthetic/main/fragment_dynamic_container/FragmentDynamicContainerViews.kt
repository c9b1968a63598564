/*
 * Declares Fragment extension properties for a paged container: an indicator, a ViewPager2 and
 * three plain views. Every read repeats requireView().findViewById, so it works only while the
 * fragment has a view.
 */
package kotlinx.android.synthetic.main.fragment_dynamic_container

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.hzzhuyan.miyuan.R
import net.lucode.hackware.magicindicator.MagicIndicator

val Fragment.magic_indicator: MagicIndicator get() = requireView().findViewById(R.id.magic_indicator)
val Fragment.view_pager: ViewPager2 get() = requireView().findViewById(R.id.view_pager)
val Fragment.publish_dynamic: View get() = requireView().findViewById(R.id.publish_dynamic)
val Fragment.iv_back: View get() = requireView().findViewById(R.id.iv_back)
val Fragment.view_top: View get() = requireView().findViewById(R.id.view_top)
