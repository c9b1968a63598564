/*
 * Declares Activity extension properties for the login pager layout. Each read calls findViewById
 * on the activity again, so nothing is cached and every access repeats the lookup.
 */
package kotlinx.android.synthetic.main.act_pager_login

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.hzzhuyan.miyuan.R

/**
 * Typed as Fresco's SimpleDraweeView, so the view with this id must be of that class or the read
 * fails with a ClassCastException.
 */
val Activity.anchorPicture: SimpleDraweeView get() = findViewById(R.id.anchorPicture)
val Activity.fl_login_container: FrameLayout get() = findViewById(R.id.fl_login_container)
val Activity.fl_login_phone: View get() = findViewById(R.id.fl_login_phone)
val Activity.fl_login_wx: View get() = findViewById(R.id.fl_login_wx)
val Activity.iv_agreement_check: ImageView get() = findViewById(R.id.iv_agreement_check)
val Activity.tv_login_title: TextView get() = findViewById(R.id.tv_login_title)
val Activity.tv_privacy_rule: TextView get() = findViewById(R.id.tv_privacy_rule)
val Activity.tv_service_rule: TextView get() = findViewById(R.id.tv_service_rule)
