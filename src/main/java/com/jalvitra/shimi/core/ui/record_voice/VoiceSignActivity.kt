/*
 * Records a voice signature with MediaRecorder into one cache file and saves it to the user's
 * profile. The record button toggles. With no recorder, it starts one if the microphone permission
 * is granted; otherwise it asks for the permission, and a later tap starts recording. With a
 * recorder, the tap stops it. On stop, a recording of at least 3 s is uploaded through
 * UploadManager, and the returned url and length go to updateUserInfo. Success closes the screen.
 * A non-null recorder is the only "recording" state, so it is set back to null whenever recording
 * ends.
 */
package com.jalvitra.shimi.core.ui.record_voice

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.bean.forms.UpdateUserInfoForm
import com.jalvitra.shimi.comn.ext.setOnClick
import com.jalvitra.shimi.comn.manager.upload.UploadManager
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.widgets.HeaderPageView
import com.jalvitra.shimi.core.R
import kotlinx.coroutines.launch
import java.io.File

/** 语音签名: records a voice of 3 to 60 s (a tap starts, a tap stops), then uploads it as mine. */
@Route(path = "/core/activity/VoiceSignActivity")
class VoiceSignActivity : BaseActivity() {
    private var recorder: MediaRecorder? = null
    private var startTime = 0L
    /**
     * Every recording overwrites this same file, so an upload sends whatever the last stop left in
     * it.
     */
    private val file by lazy { File(cacheDir, "voice_sign.aac") }

    override fun getLayoutId(): Int = R.layout.act_voice_sign

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_voice).apply {
            textTitle.text = "语音签名"
            imageViewBack.setOnClick { finish() }
        }
        findViewById<TextView>(R.id.tv_record).setOnClick {
            when {
                recorder != null -> stopRecord()
                ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED -> startRecord()
                else -> ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 1)
            }
        }
    }

    private fun startRecord() {
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // The recorder stops writing after 60 s, but the measured time runs on until the tap,
            // which is why stopRecord caps the length.
            setMaxDuration(60_000)
            setOutputFile(file.path)
            prepare()
            start()
        }
        startTime = SystemClock.elapsedRealtime()
        // The button reads 点击结束 ("tap to stop") while recording and 点击录音 ("tap to record")
        // otherwise.
        findViewById<TextView>(R.id.tv_record).text = "点击结束"
    }

    private fun stopRecord() {
        recorder?.apply { stop(); release() }
        recorder = null
        findViewById<TextView>(R.id.tv_record).text = "点击录音"
        // Whole seconds from start to tap, capped at 60. A tap after 75.4 s gives 60; a tap after
        // 2.9 s gives 2, which is refused as too short.
        val length = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt().coerceAtMost(60)
        if (length < 3) {
            ToastUtils.show("录音时间太短")
            return
        }
        UploadManager.upload(file, object : UploadManager.UploadListener {
            override fun onUploaded(success: Int, url: String?) {
                // Only a result code of 1 together with a url is saved. Anything else shows the
                // upload-failed toast.
                if (success == 1 && url != null) save(url, length) else ToastUtils.show("上传失败，请稍后重试")
            }

            override fun onProgress(current: Long, total: Long) {}
        })
    }

    private fun save(url: String, length: Int) {
        lifecycleScope.launch {
            try {
                // voiceLength is sent in whole seconds, matching what stopRecord measured.
                unwrapRoot(ServiceLocator.create(UserService::class.java).updateUserInfo(UpdateUserInfoForm(voiceUrl = url, voiceLength = length)))
                ToastUtils.show("语音签名已保存")
                finish()
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }

    override fun onDestroy() {
        // Frees a recorder that is still running when the screen is destroyed.
        recorder?.release()
        super.onDestroy()
    }
}
