package com.jalvitra.shimi.comn.ui.video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity

/** A video full screen, from its url in "VideoUrl", playing in a loop; a tap closes. */
class VideoActivity2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val video = VideoView(this)
        setContentView(video)
        video.setOnPreparedListener { it.isLooping = true }
        video.setOnClickListener { finish() }
        video.setVideoURI(Uri.parse(intent.getStringExtra("VideoUrl")))
        video.start()
    }

    companion object {
        fun start(activity: Activity, url: String) {
            activity.startActivity(Intent(activity, VideoActivity2::class.java).putExtra("VideoUrl", url))
        }
    }
}
