/*
 * Builds an about screen from the act_about_us layout supplied by getLayoutId. initViews sets the
 * header title and version text, and fills the AI section from AppConfigManager, reading it once.
 * initEvents attaches the click handlers: back, a feedback web page, the phone dialer and two
 * browser links. Values the handlers use, such as feedbackUrl and the shown phone number, are read
 * when the click happens.
 */
package com.jalvitra.shimi.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.manager.AppConfigManager
import com.jalvitra.shimi.comn.request.ViewUtils
import com.jalvitra.shimi.comn.ui.web.WebActivity
import com.jalvitra.shimi.comn.utils.IntentUtils
import com.jalvitra.shimi.comn.widgets.HeaderPageView

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.act_about_us
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = "关于我们"
        findViewById<TextView>(R.id.tv_version).text = "版本号：9.11.11"

        val clAi = findViewById<ConstraintLayout>(R.id.cl_ai)
        // An empty aiNumber hides the whole AI row, so no blank entry is shown; the two texts
        // below are still set either way.
        clAi.visibility = if (AppConfigManager.instance.aiNumber.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_ai_num).text = AppConfigManager.instance.aiNumber
        findViewById<TextView>(R.id.tv_ai).text = AppConfigManager.instance.aiContent
    }

    override fun initEvents(rootView: View) {
        ViewUtils.setOnClick(findViewById<HeaderPageView>(R.id.header_view).imageViewBack) {
            this@AboutUsActivity.finish()
        }

        ViewUtils.setOnClick(findViewById<View>(R.id.view_suggest)) {
            // A null feedbackUrl makes this click do nothing instead of opening WebActivity
            // without an address.
            val url = AppConfigManager.instance.feedbackUrl ?: return@setOnClick
            WebActivity.start(this@AboutUsActivity, url)
        }

        ViewUtils.setOnClick(findViewById<View>(R.id.view_consumer)) {
            // The number is whatever tv_consumer_num displays at click time, placed into a tel:
            // URI; ACTION_DIAL only opens the dialer and does not place the call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${findViewById<TextView>(R.id.tv_consumer_num).text}"))
            startActivity(intent)
        }

        // Click is consumed without any action
        ViewUtils.setOnClick(findViewById<View>(R.id.view_business_license)) {}

        ViewUtils.setOnClick(findViewById<View>(R.id.view_beian)) {
            val intent = Intent().apply {
                val websiteUrl = "https://beian.miit.gov.cn?&url_from=share&second_share=0&share_from=copy"
                action = Intent.ACTION_VIEW
                data = Uri.parse(websiteUrl)
            }
            // The chooser is started only when IntentUtils reports a handler for the VIEW intent;
            // otherwise the click does nothing.
            if (IntentUtils.instance.canResolve(intent)) {
                startActivity(Intent.createChooser(intent, "请选择浏览器"))
            }
        }

        // Same browser-chooser flow as the previous handler; this row can only be tapped while
        // visible, which needs a non-empty aiNumber.
        ViewUtils.setOnClick(findViewById<ConstraintLayout>(R.id.cl_ai)) {
            val intent = Intent().apply {
                val websiteUrl = "https://beian.cac.gov.cn/#/index"
                action = Intent.ACTION_VIEW
                data = Uri.parse(websiteUrl)
            }
            if (IntentUtils.instance.canResolve(intent)) {
                startActivity(Intent.createChooser(intent, "请选择浏览器"))
            }
        }
    }
}
