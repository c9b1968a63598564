/*
 * Callback for a failed CDN download that passes the model and domain list to
 * BanNiViewModel.retryCdn.
 */
package com.jalvitra.shimi.comn.viewmodel

internal class CdnDownloadFailureHandler(
        private val url: String,
        private val model: BanNiViewModel,
        private val list: MutableList<String>
) : () -> Unit {

    override fun invoke() {
        //cdn域名下载失败,启用列表中的下一个域名
        val failLog = "下载失败$url"
        BanNiViewModel.retryCdn(model, list)
    }
}
