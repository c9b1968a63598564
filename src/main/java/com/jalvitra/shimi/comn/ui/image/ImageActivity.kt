package com.jalvitra.shimi.comn.ui.image

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.events.ImagePositionEvent
import com.jalvitra.shimi.comn.utils.ImageLoader
import org.greenrobot.eventbus.EventBus

/**
 * Pictures full screen, paged from the one at "Index"; a tap closes. The page shown is posted as
 * an [ImagePositionEvent] on closing. [userId] is the pictures' owner, [source] the screen.
 */
class ImageActivity : AppCompatActivity() {
    private lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pics = intent.getStringArrayListExtra("PicList").orEmpty()
        pager = ViewPager2(this).apply { setBackgroundColor(Color.BLACK) }
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = pics.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                SimpleDraweeView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setOnClickListener { finish() }
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                ImageLoader.load(holder.itemView as SimpleDraweeView, pics[position])
        }
        setContentView(pager)
        pager.setCurrentItem(intent.getIntExtra("Index", 0), false)
    }

    override fun finish() {
        EventBus.getDefault().post(ImagePositionEvent(pager.currentItem))
        super.finish()
    }

    companion object {
        fun start(activity: Activity, index: Int, picList: List<String>, userId: Long, reportType: String, source: String) {
            activity.startActivity(Intent(activity, ImageActivity::class.java)
                .putExtra("Index", index).putStringArrayListExtra("PicList", ArrayList(picList))
                .putExtra("UserId", userId).putExtra("ReportType", reportType).putExtra("Source", source))
        }
    }
}
