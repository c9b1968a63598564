/*
 * Drives a list that mixes an ad carousel row (view type 2) with user cards (view type 1), and
 * supports load-more paging. convert picks the binder from the holder's view type;
 * onCreateViewHolder fixes the banner's height once, when the holder is made. All banner rows
 * share one lazily built banner adapter and one click delegate. Banner clicks either open a web
 * page through ARouter or go to TouchActionHelper.
 */
package com.abc.hzzhuyan.miyuan.core.adapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.adapter.AdBannerAdapter
import com.jalvitra.shimi.comn.bean.beans.AdInfoBean
import com.jalvitra.shimi.comn.bean.beans.EldUserInfo
import com.jalvitra.shimi.comn.bean.beans.MultiBean
import com.jalvitra.shimi.comn.constant.AppConstants
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.request.ViewUtils
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.ext.logD
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.utils.ScreenUtils
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner
import com.jalvitra.shimi.core.R

class EldRecommendAdapter : BaseMultiItemQuickAdapter<MultiBean, BaseViewHolder>(null), LoadMoreModule{

    init {
        // These view type numbers must match the ones that convert and onCreateViewHolder switch
        // on.
        addItemType(2 , R.layout.item_program_banner )
        addItemType(1, R.layout.item_eld_recommend_list )

        // Taps on iv_play_call go to the adapter's child-click listener and are not handled in
        // this class.
        addChildClickViewIds(R.id.iv_play_call)
    }

    /**
     * A single instance serves every banner row and is created on first use.
     */
    private val bannerAdapter: AdBannerAdapter by lazy {
        AdBannerAdapter()
    }

    private val bannerItemClick: BGABanner.Delegate<View, AdInfoBean> by lazy {
        BGABanner.Delegate { banner, view, bean, position ->
            onBannerClick(banner, view, bean,position)
        }
    }

    /**
     * Runs on every bind, so setData replaces the pages with the current ads each time the row is
     * shown.
     */
    private fun convertBanner(holder: BaseViewHolder, ads: MutableList<AdInfoBean>) {
        val view: BGABanner = holder.getView(R.id.banner)
        view.adapter = bannerAdapter
        view.delegate = bannerItemClick
        view.setData(ads, null)
        view.viewPager?.pageMargin = dp2px(10)

        // 轮播大于1才自动播放
        view.setAutoPlayAble(ads.size>1)
    }

    private fun convertNormal(holder: BaseViewHolder, info: EldUserInfo) {

        // Names longer than 6 characters keep their first 6 plus an ellipsis, so an 8-character
        // name shows as 6 characters and "…".
        val nickname = if(info.nickname.length > 6){
            info.nickname.substring(0,6)+"…"
        }else{
            info.nickname
        }
        // Age is always shown. The area is added after it, cut to 4 characters plus "…" when
        // longer, and left out when empty.
        val subTitleTxt = if(info.area.length > 4){
            "${info.age}岁 ·  ${info.area.substring(0,4)}…"
        }else if(info.area.length>0){
            "${info.age}岁  ·  ${info.area}"
        }else{
            "${info.age}岁"
        }

        // R.color.black_333 is passed as the fallback for nickColor.
        holder.setTextColor(R.id.anchor_nickname, ColorUtils.parseColor(info.nickColor,R.color.black_333))
        holder.setText(R.id.anchor_nickname,nickname)
            .setText(R.id.anchor_city,subTitleTxt)

        // The VIP badge is hidden when info.vip is false.
        holder.setGone(R.id.iv_vip, !info.vip)
        val mCover = holder.getView<SimpleDraweeView>(R.id.anchorPicture)
        if(mCover == null)return
        // The cover image is loaded from videoPic with a requested size of 300 by 300.
        ImageLoader.loadImage(mCover, info.videoPic,300f,300f)
        holder.setGone(R.id.iv_free_tag,!info.freeTime)

        val tvAuthorOnlineStatus = holder.getView<TextView>(R.id.tv_author_status)
        // Exactly "Online" gets the white dot. Any other non-empty status gets the other dot. An
        // empty status hides the view.
        if (info.onlineStatus == "Online"){
            val drawable = ContextCompat.getDrawable(context, R.drawable.shape_eld_status_dot_white)
            tvAuthorOnlineStatus.text =info.onlineStatusText
            ViewUtils.visible(tvAuthorOnlineStatus)
            drawable?.let {
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size.
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                tvAuthorOnlineStatus.setCompoundDrawables(it, null, null, null)
            }
        }else if (info.onlineStatus.isNotEmpty()){
            val drawable = ContextCompat.getDrawable(context, R.drawable.shape_eld_status_dot_no)
            tvAuthorOnlineStatus.text =info.onlineStatusText
            ViewUtils.visible(tvAuthorOnlineStatus)
            drawable?.let {
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                tvAuthorOnlineStatus.setCompoundDrawables(it, null, null, null)
            }
        } else {
            ViewUtils.gone(tvAuthorOnlineStatus)
        }
    }

    private fun onBannerClick(banner: BGABanner, view: View, bean: AdInfoBean?, position: Int) {
        // A null bean does not open the web page here; it falls to the else branch with empty
        // strings.
        if(bean?.touchType == AppConstants.webTouchType()){
            val bundleWeb = Bundle()
            bundleWeb.putString("web_url", bean?.touchValue)
            bundleWeb.putBoolean(IntentParamKey.EXTRA_FLAG_GO_HOME.name,false)
            // The URL goes under "web_url", and the go-home flag is passed as false.
            ARouter.getInstance().build("/common_ly/activity/WebActivity_sm").with(bundleWeb).navigation()
        }else{
            TouchActionHelper.handleTouch(bean?.touchType ?: "", bean?.touchValue ?: "")
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiBean) {
        when (holder.itemViewType) {
            // Only AdInfoBean elements are kept from the content list. Content that is not a list
            // binds nothing.
            2 -> {
                (item.content as? MutableList<*>)?.mapNotNull { it as? AdInfoBean }
                    ?.let { convertBanner(holder, it as MutableList<AdInfoBean>)}
            }
            // The card is bound only when the content is an EldUserInfo; otherwise the row keeps
            // its old views.
            1 -> {
                (item.content as? EldUserInfo)?.let {
                    convertNormal(holder, it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        logD("onCreateViewHolder itemViewType:$viewType")
        val holder = super.onCreateViewHolder(parent, viewType)
        when (viewType) {
            2 -> {
                val bannerView = holder.getView<BGABanner>(R.id.banner)
                // The width is the screen minus 14dp on each side. At density 3 on a 1080px
                // screen, that is 1080 - 84 = 996px, giving a height of 996 * 120 / 355 ≈ 336.7.
                val layoutWidth =ScreenUtils.getScreenWidth()  - dp2px(14) * 2
                val layoutParams = bannerView.layoutParams
                // 横幅宽高比 355:120
                val layoutHeight = layoutWidth * 120.toFloat() / 355.toFloat()
                // toInt truncates the height, so 336.7 becomes 336px.
                layoutParams.height = layoutHeight.toInt()
            }
        }

        return holder
    }
}
