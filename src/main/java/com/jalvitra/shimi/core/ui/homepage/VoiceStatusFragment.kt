package com.jalvitra.shimi.core.ui.homepage

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.jalvitra.shimi.core.ui.record_voice.VoiceSignActivity

/** 语音签名: a voice of 3 to 60 seconds heard on my home page; recording one replaces the last. */
class VoiceStatusFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle("语音签名").setMessage("用声音介绍自己，让TA更快认识你")
            .setPositiveButton("去录制") { _, _ -> startActivity(Intent(requireContext(), VoiceSignActivity::class.java)) }
            .setNegativeButton("取消", null)
            .create()
}
