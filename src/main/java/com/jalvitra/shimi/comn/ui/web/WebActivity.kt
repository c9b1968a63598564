package com.jalvitra.shimi.comn.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.ext.setOnClick
import com.jalvitra.shimi.comn.widgets.HeaderPageView

/** A web page, by the url in the "web_url" extra, under a title bar showing the page's title. */
@Route(path = RouterPaths.WEB_ACTIVITY_SM)
class WebActivity : BaseActivity() {

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java).putExtra("web_url", url)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var webView: WebView

    override fun getLayoutId(): Int = R.layout.act_web

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val header = findViewById<HeaderPageView>(R.id.header_web)
        header.imageViewBack.setOnClick { onBackPressed() }
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                header.textTitle.text = title
            }
        }
        webView.loadUrl(intent.getStringExtra("web_url") ?: "")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
