/*
 * Reacts to the outcome of an image upload for a family edit: on success it builds a
 * FamilyEditForm with the uploaded URL as header image and asks the view model to create the
 * family; on failure it shows a toast and posts error data to createResult. Progress callbacks are
 * only logged.
 */
package com.jalvitra.shimi.core.ui.create_family

import com.jalvitra.shimi.comn.bean.forms.FamilyEditForm
import com.jalvitra.shimi.comn.manager.upload.UploadManager
import com.jalvitra.shimi.comn.request.DimenUtils
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.utils.ToastUtils

class ImageUploadListener(
    private val familyId: Long,
    private val name: String,
    private val intro: String,
    private val viewModel: FamilyCreateViewModel
) : UploadManager.UploadListener {

    override fun onUploaded(success: Int, url: String?) {
        // 1 means the upload succeeded
        if (success == 1 && url != null) {
            DimenUtils.log(this, "图片上传oss成功结果的：$url")
            val form = FamilyEditForm(
                familyId = familyId,
                familyName = name,
                description = intro,
                headerImage = url
            )
            // The id, name and intro captured at construction travel with the URL, so they are the
            // values held when the listener was made.
            viewModel.familyCreate(form)
        } else {
            ToastUtils.show("上传失败，请稍后重试")
            // Both a non-1 status and a null URL end here, so createResult observers see a failure
            // either way.
            viewModel.createResult.value = Exception("上传失败").toErrorData()
        }
    }

    override fun onProgress(current: Long, total: Long) {
        DimenUtils.log(this, "上传进度：$current/$total")
    }
}
