/*
 * Runs one screen that creates a family, or loads and edits one when the familyId extra is above
 * 0. The views call FamilyCreateViewModel, which reports back through the familyInfo,
 * createResult, updateResult and homeTown LiveData observed here. A picked header image is copied
 * into cacheDir and uploaded first on save. Without a new image, the stored headerImage url goes
 * straight into the form. The province/city list is fetched and cached on every start.
 */
package com.jalvitra.shimi.core.ui.create_family

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.forms.FamilyEditForm
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.ext.loadImage
import com.jalvitra.shimi.comn.ext.onClick
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.jalvitra.shimi.comn.utils.JsonParser
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.core.R
import java.io.File

/** 创建家族, or edits the family of extra "familyId": its name, intro and header image. */
@Route(path = RouterPaths.FAMILY_CREATE_ACTIVITY)
class FamilyCreateActivity : BaseActivity() {
    private val viewModel: FamilyCreateViewModel by viewModels()
    /**
     * A missing extra reads as 0, and every check here treats 0 as creating a new family.
     */
    private val familyId by lazy { intent.getLongExtra("familyId", 0) }
    /**
     * Filled only when an existing family loads; empty for a new family.
     */
    private var headerImage = ""
    private var headerFile: File? = null
    /**
     * A cancelled pick returns null and is ignored.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::onHeaderPicked) }

    override fun getLayoutId() = R.layout.act_family_create

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        if (familyId > 0) findViewById<TextView>(R.id.tv_title).setText(R.string.family_edit_title)
        findViewById<View>(R.id.sdv_header).onClick { pickImage.launch("image/*") }
        findViewById<View>(R.id.tv_save).onClick { save() }
        viewModel.familyInfo.observe(this) {
            // A result with no data shows its error message and leaves the fields as they are.
            val info = it.t ?: return@observe ToastUtils.show(it.error?.message)
            findViewById<EditText>(R.id.et_name).setText(info.familyName)
            findViewById<EditText>(R.id.et_intro).setText(info.description)
            headerImage = info.headerImage
            findViewById<SimpleDraweeView>(R.id.sdv_header).loadImage(headerImage)
        }
        // Create and update share onSaved: success closes the screen, failure shows a toast.
        viewModel.createResult.observe(this, ::onSaved)
        viewModel.updateResult.observe(this, ::onSaved)
        viewModel.homeTown.observe(this) {
            // An empty list keeps any cached list and version from before.
            if (it.list.isEmpty()) return@observe
            CacheHelper.put("Province_City", JsonParser.toJson(it.list))
            CacheHelper.putInt("Province_City_Version", it.version)
        }
        viewModel.queryHomeTown()
        if (familyId > 0) viewModel.queryFamily(familyId)
    }

    /** Keeps a copy of the picked image to upload on saving, and shows it. */
    private fun onHeaderPicked(uri: Uri) {
        val file = File(cacheDir, "family_header.jpg")
        // If the stream cannot be opened, the pick is dropped and headerFile keeps its earlier
        // value. The fixed file name means each pick overwrites the last copy.
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        headerFile = file
        findViewById<SimpleDraweeView>(R.id.sdv_header).loadImage(Uri.fromFile(file).toString())
    }

    /** A new header image is uploaded first; the family is saved with its url. */
    private fun save() {
        // Name and intro are trimmed but not checked for being empty before saving.
        val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
        val intro = findViewById<EditText>(R.id.et_intro).text.toString().trim()
        val file = headerFile
        if (file != null) viewModel.uploadHeader(file, familyId, name, intro)
        else viewModel.familyCreate(FamilyEditForm(familyId, name, intro, headerImage))
    }

    private fun onSaved(result: ReactiveData<VoidResult>) {
        if (result.isSuccess) finish() else ToastUtils.show(result.error?.message)
    }
}
