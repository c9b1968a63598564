/*
 * Completion callback for a CDN probe download. It reads the downloaded file as text, parses it as
 * a CDNBean, and accepts the candidate url only when the parsed code is 200. Acceptance stores the
 * url under "CDNUrl", sets it as the core cdnUrl and clears the model's loading flag. Every other
 * outcome, exceptions included, calls BanNiViewModel.retryCdn with the same model and list.
 */
package com.jalvitra.shimi.comn.viewmodel

import com.jalvitra.shimi.comn.bean.beans.CDNBean
import com.jalvitra.shimi.comn.helper.KeyValueHelper
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.utils.JsonParser
import com.tonyodev.fetch2.Download
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

internal class CdnDownloadHandler(
        private val model: BanNiViewModel,
        private val list: MutableList<String>,
        private val url: String
) : (Download) -> Unit {

    override fun invoke(download: Download) {
        handleCdnDownload(download)
    }

    /**
     * 处理CDN域名下载完成的逻辑
     */
    fun handleCdnDownload(download: Download) {
        try {
            // download.file is the path string, so this tests that the path is non-empty; an empty
            // path reaches the retry at the end.
            if (download.file.length > 0) {
                // Only downloads in the cdn_download namespace are parsed; any other namespace
                // falls through to the retry below.
                if (download.namespace == "cdn_download") {
                    val inFile = File(download.file)
                    if (!inFile.exists()) {
                        BanNiViewModel.retryCdn(model, list)
                        return
                    }
                    val buffer = StringBuffer()
                    val reader = BufferedReader(FileReader(inFile))
                    var str: String?
                    while (reader.readLine().also { str = it } != null) {
                        buffer.append(str)
                    }
                    reader.close()
                    val json = buffer.toString()
                    val fromJson = JsonParser.fromJson(json, CDNBean::class.java)
                    val resultJson = JsonParser.toJson(fromJson)
                    val resultLog = "下载结果" + resultJson
                    // A null parse result also takes this branch, since null?.code is null and not
                    // 200.
                    if (fromJson?.code != 200) {
                        //cdn启用失败，尝试列表中的下一个cdn
                        BanNiViewModel.retryCdn(model, list)
                        return
                    }
                    //使用成功
                    KeyValueHelper.instance.store().encode("CDNUrl", url)
                    CommonInit.instance.core.cdnUrl = url
                    val successLog = "使用成功$url"
                    // Clearing the loading flag ends the search, and returning here skips the
                    // retry at the end.
                    BanNiViewModel.setCdnLoading(model, false)
                    return
                }
            } else {
                val e = "cdn域名${url} 下载文件为空11,检查下一个"
            }
            BanNiViewModel.retryCdn(model, list)
        } catch (e: Exception) {
            BanNiViewModel.retryCdn(model, list)
            e.printStackTrace()
        }
    }
}
