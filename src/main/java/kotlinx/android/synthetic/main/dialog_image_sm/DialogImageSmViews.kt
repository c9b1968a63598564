/*
 * Declares Fragment extension properties for this dialog layout's views. Each read goes through
 * requireView, which throws while the fragment has no view, and looks the id up afresh.
 */
package kotlinx.android.synthetic.main.dialog_image_sm

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.hzzhuyan.miyuan.R
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * Typed as the picture library's SubsamplingScaleImageView, so the id must belong to that widget.
 */
val Fragment.imageView: SubsamplingScaleImageView get() = requireView().findViewById(R.id.imageView)
val Fragment.okText: TextView get() = requireView().findViewById(R.id.okText)
val Fragment.sdv_icon: SimpleDraweeView get() = requireView().findViewById(R.id.sdv_icon)
val Fragment.tv_level: TextView get() = requireView().findViewById(R.id.tv_level)
val Fragment.tv_level_name: TextView get() = requireView().findViewById(R.id.tv_level_name)
val Fragment.tv_tips: TextView get() = requireView().findViewById(R.id.tv_tips)
