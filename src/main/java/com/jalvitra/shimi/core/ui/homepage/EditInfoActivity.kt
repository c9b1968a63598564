/*
 * Runs the profile editor. EditInfoViewModel supplies info, pics and loading LiveData that redraw
 * the views, and every change goes back through viewModel.update, savePic or load. Images flow
 * from the GetContent picker into upload, which copies the content to cacheDir, uploads it, and
 * saves it as the avatar or as a photo, depending on replaceMode. Education, school, profession
 * and WeChat changes arrive as EventBus events, including the education that this activity's own
 * picker posts. The companion functions give any code holding the activity access to its replace
 * mode, picker, selected photo, view model and options picker.
 */
package com.jalvitra.shimi.core.ui.homepage

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.base.dialog.BottomActionDialog
import com.jalvitra.shimi.comn.bean.beans.BottomAction
import com.jalvitra.shimi.comn.bean.beans.ProfessionInfo
import com.jalvitra.shimi.comn.bean.beans.SchoolInfo
import com.jalvitra.shimi.comn.bean.beans.UserPicBean
import com.jalvitra.shimi.comn.bean.beans.UserProcessBean
import com.jalvitra.shimi.comn.bean.beans.WxInfoBean
import com.jalvitra.shimi.comn.bean.forms.UpdateUserInfoForm
import com.jalvitra.shimi.comn.base.dialog.LoadingDialog
import com.jalvitra.shimi.comn.ext.onClick
import com.jalvitra.shimi.comn.manager.upload.UploadManager
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.widgets.HeaderPageView
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.adapter.DynamicPhotosHorizontalAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 编辑资料: my avatar, photos, nickname, 交友宣言, education and voice signature. A photo or the
 * avatar is picked from the device, uploaded, then saved; the other fields save at once.
 */
@Route(path = "/core/activity/EditInfoActivity")
class EditInfoActivity : BaseActivity() {
    private val viewModel: EditInfoViewModel by viewModels()
    private val picAdapter = DynamicPhotosHorizontalAdapter()
    private val socialWishFragment by lazy(SocialWishFragmentFactory)
    private val voiceStatusFragment by lazy(VoiceStatusFragmentFactory)
    private val loadingDialog by lazy { LoadingDialog(this) }
    /**
     * Empty until startReplace sets it. upload treats anything other than "Replace_head" as a
     * photo, so empty counts as a photo.
     */
    private var replaceMode = ""
    /**
     * The photo being replaced. Null means the picked picture is added, and savePic then gets log
     * id 0.
     */
    private var selectedPic: UserPicBean? = null
    /**
     * Built on the first education tap and reused after that.
     */
    private var pickerView: OptionsPickerView<String>? = null
    /**
     * A cancelled pick gives null, and nothing is uploaded.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { it?.let(::upload) }

    override fun isRegisterEventBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.act_edit_info

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_edit).apply {
            textTitle.text = "编辑资料"
            imageViewBack.onClick { finish() }
        }
        findViewById<RecyclerView>(R.id.rv_pics).apply {
            // Four photos per row.
            layoutManager = GridLayoutManager(this@EditInfoActivity, 4)
            adapter = picAdapter
        }
        viewModel.info.observe(this) {
            ImageLoader.load(findViewById<SimpleDraweeView>(R.id.sdv_head), it.headPic)
            findViewById<EditText>(R.id.et_nickname).setText(it.nickname)
            findViewById<TextView>(R.id.tv_my_sign).text = it.mySign.ifEmpty { "写一句交友宣言" }
            findViewById<TextView>(R.id.tv_education).text = it.schoolInfo.education.ifEmpty { "选择学历" }
            findViewById<TextView>(R.id.tv_voice).text = if (it.voice.voiceUrl.isEmpty()) "录制语音签名" else "语音签名 ${it.voice.length}s"
        }
        // Only the urls reach the adapter. The full UserPicBean list stays in the view model,
        // where clicks look it up.
        viewModel.pics.observe(this) { pics -> picAdapter.setNewInstance(pics.map { it.picUrl }.toMutableList()) }
        viewModel.loading.observe(this) { if (it) loadingDialog.show() else loadingDialog.dismiss() }
        viewModel.load()
    }

    override fun initEvents(rootView: View) {
        findViewById<View>(R.id.sdv_head).onClick {
            BottomActionDialog(this, listOf(BottomAction("Replace_head", "更换头像"), BottomAction("auth_head", "真人认证")), BottomActionListener(this)).show()
        }
        picAdapter.setOnItemClickListener { _, _, position ->
            selectedPic = viewModel.pics.value?.getOrNull(position)
            BottomActionDialog(this, listOf(BottomAction("Replace", "更换"), BottomAction("delete", "删除")), BottomActionListener(this)).show()
        }
        findViewById<View>(R.id.tv_add_pic).onClick {
            // Clearing selectedPic and setting "Replace" before launching makes the upload add a
            // new photo rather than replace one.
            selectedPic = null
            startReplace(this, "Replace")
            openPicker(this)
        }
        findViewById<View>(R.id.tv_my_sign).onClick { socialWishFragment.show(supportFragmentManager, "EditSocialWishFragment") }
        findViewById<View>(R.id.tv_voice).onClick { voiceStatusFragment.show(supportFragmentManager, "VoiceStatusFragment") }
        findViewById<View>(R.id.tv_education).onClick {
            // Choosing an option posts a SchoolInfo event instead of calling the view model, so
            // schoolChange does the save.
            val picker = pickerView ?: OptionsPickerBuilder(this) { option, _, _, _ -> EventBus.getDefault().post(SchoolInfo(EDUCATIONS[option])) }
                .setLayoutRes(R.layout.layout_ai_age_picker) { it.findViewById<View>(R.id.tv_finish).onClick(PickerDismissListener(this)) }
                .build<String>().apply { setPicker(EDUCATIONS) }
            pickerView = picker
            picker.show()
        }
        findViewById<View>(R.id.tv_save).onClick {
            // Save sends only the nickname. The other fields are saved by their own handlers.
            viewModel.update(UpdateUserInfoForm(nickname = findViewById<EditText>(R.id.et_nickname).text.toString()))
        }
    }

    /** The picked picture, uploaded, becomes my avatar or one of my photos, as [replaceMode] says. */
    private fun upload(uri: Uri) {
        // Every pick overwrites the same pick.jpg in cacheDir.
        val file = File(cacheDir, "pick.jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        UploadManager.upload(file, object : UploadManager.UploadListener {
            override fun onUploaded(success: Int, url: String?) {
                // Any result other than success 1 with a url shows a failure toast. Otherwise
                // replaceMode chooses an avatar update or a photo save, where log id 0 means a new
                // photo.
                when {
                    success != 1 || url == null -> ToastUtils.show("上传失败，请稍后重试")
                    replaceMode == "Replace_head" -> viewModel.update(UpdateUserInfoForm(headPic = url))
                    else -> viewModel.savePic(selectedPic?.logId ?: 0, url)
                }
            }

            override fun onProgress(current: Long, total: Long) {}
        })
    }

    /**
     * Any UpdateUserInfoForm posted on the bus is saved as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userInfoUpdate(event: UpdateUserInfoForm) {
        viewModel.update(event)
    }

    /**
     * Profile-progress and WeChat changes reload the whole profile rather than patching single
     * fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userProcessChange(event: UserProcessBean) {
        viewModel.load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun schoolChange(event: SchoolInfo) {
        viewModel.update(UpdateUserInfoForm(education = event.education))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun professChange(event: ProfessionInfo) {
        viewModel.update(UpdateUserInfoForm(professionName = event.professionName))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateWxSuccess(event: WxInfoBean) {
        viewModel.load()
    }

    companion object {
        /**
         * The picker index maps straight into this list: option 2 saves 本科.
         */
        private val EDUCATIONS = listOf("高中及以下", "大专", "本科", "硕士", "博士")

        /** Remembers what the next picked picture replaces: "Replace" (a photo) or "Replace_head". */
        fun startReplace(activity: EditInfoActivity, mode: String) {
            // replaceMode is read only in the upload callback, so it must be set before that
            // result arrives.
            activity.replaceMode = mode
        }

        fun openPicker(activity: EditInfoActivity) = activity.picker.launch("image/*")

        fun selectedPic(activity: EditInfoActivity) = activity.selectedPic

        fun presenter(activity: EditInfoActivity) = activity.viewModel

        fun pickerView(activity: EditInfoActivity) = activity.pickerView
    }
}
