/*
 * Binds a load-more RecyclerView list that mixes ad banner rows (view type 2) with user cards
 * (view type 1), both wrapped in MultiBean items. convert dispatches on the holder's view type,
 * filters or casts the item's content, and then hands it to the matching bind method.
 * onCreateViewHolder sizes each banner once, when its holder is created. Every banner shares one
 * lazily built adapter and click delegate, and banner taps go to TouchActionHelper. The card's
 * action icon is registered as a child click view, so its taps reach the adapter's child click
 * listener.
 */
package com.abc.hzzhuyan.miyuan.core.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.adapter.AdBannerAdapter
import com.jalvitra.shimi.comn.bean.beans.AdInfoBean
import com.jalvitra.shimi.comn.bean.beans.EldUserInfo
import com.jalvitra.shimi.comn.bean.beans.MultiBean
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.ext.hide
import com.jalvitra.shimi.comn.ext.log
import com.jalvitra.shimi.comn.ext.show
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.utils.ScreenUtils
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner
import com.jalvitra.shimi.core.R
import org.jetbrains.anko.imageResource

class EldUserAdapter : BaseMultiItemQuickAdapter<MultiBean, BaseViewHolder>(), LoadMoreModule {

    /**
     * These view type numbers must match the item types that MultiBean items report and the
     * branches in convert and onCreateViewHolder.
     */
    init {
        addItemType(2, R.layout.item_program_banner)
        addItemType(1, R.layout.item_eld_user_list_my)
        addChildClickViewIds(R.id.iv_home_list_action)
    }

    /**
     * Built lazily and shared by every banner row, so rebinding a row reuses the same adapter and
     * delegate.
     */
    private val bannerAdapter: AdBannerAdapter by lazy { AdBannerAdapter() }
    private val bannerItemClick: BGABanner.Delegate<View, AdInfoBean> by lazy {
        BGABanner.Delegate { banner, itemView, model, position ->
            handleBannerClick(banner, itemView, model, position)
        }
    }

    /**
     * Banner, view and position are ignored, and nothing happens when the model or its touchType
     * is null.
     */
    private fun handleBannerClick(
        banner: BGABanner?,
        itemView: View?,
        model: AdInfoBean?,
        position: Int,
    ) {
        val dataBean = model ?: return
        val touchType = dataBean.touchType ?: return
        TouchActionHelper.handleTouch(touchType, dataBean.touchValue)
    }

    private fun convertBanner(holder: BaseViewHolder, data: List<AdInfoBean>) {
        val bgaBanner = holder.getView<BGABanner>(R.id.banner)
        bgaBanner.setAdapter(bannerAdapter)
        bgaBanner.setDelegate(bannerItemClick)
        bgaBanner.setData(data, null)
        bgaBanner.viewPager?.pageMargin = dp2px(10)
        // Autoplay is on only when there are at least two ads, so a single ad stays still.
        bgaBanner.setAutoPlayAble(data.size > 1)
    }

    private fun convertItem(helper: BaseViewHolder, item: EldUserInfo) {
        ImageLoader.load(
            helper.getView<SimpleDraweeView>(R.id.anchorPicture),
            item.headPic,
            120f,
            140f,
        )
        helper.setText(R.id.anchor_nickname, item.nickname)
            .setText(R.id.tv_author_status, item.onlineStatusText)
        helper.setTextColor(
            R.id.anchor_nickname,
            ColorUtils.parseColor(item.nickColor, R.color.black_333),
        )
        // The separator is appended after each part and the trailing one is stripped. For example,
        // age 28 with empty marriage text gives "28岁·", which becomes "28岁". Age 0 with empty
        // marriage text gives an empty line.
        val infoArr = StringBuilder()
        if (item.age > 0) {
            infoArr.append(item.age).append("岁·")
        }
        val marriageTextLength = item.marriageStatusText.length
        if (marriageTextLength > 0) {
            infoArr.append(item.marriageStatusText).append("·")
        }
        val infoStr = infoArr.toString().removeSuffix("·")
        helper.setText(R.id.anchor_city, infoStr)
        val ivHomeListAction: ImageView = helper.getView(R.id.iv_home_list_action)
        // When chatUp is false the hello icon is shown; otherwise the chat icon is shown.
        if (!item.chatUp) {
            ivHomeListAction.imageResource = R.mipmap.icon_home_list_hello
        } else {
            ivHomeListAction.imageResource = R.mipmap.icon_home_list_chat
        }
        val onLineStatus: TextView =
            helper.getView(R.id.tv_author_status)
        // Only the exact value "Online" shows the badge, and it replaces the onlineStatusText set
        // above. Every other value hides it.
        if (item.onlineStatus == "Online") {
            onLineStatus.show()
            onLineStatus.text = "在线"
            onLineStatus.isSelected = true
        } else {
            if (item.onlineStatus.isEmpty()) {
                onLineStatus.hide()
            } else {
                onLineStatus.isSelected = false
                onLineStatus.hide()
            }
        }
        val ivRealPeople: ImageView =
            helper.getView(R.id.iv_real_people)
        if (item.headRealPeople) {
            ivRealPeople.show()
        } else {
            ivRealPeople.hide()
        }
        val ivUserVip: ImageView =
            helper.getView(R.id.iv_user_vip)
        if (item.vip) {
            ivUserVip.show()
        } else {
            ivUserVip.hide()
        }
        // GONE removes the AI badge from the layout unless userType is exactly "AIRobot".
        helper.getView<View>(R.id.iv_ai).visibility =
            if (item.userType == "AIRobot") View.VISIBLE else View.GONE
    }

    override fun convert(holder: BaseViewHolder, item: MultiBean) {
        when (holder.itemViewType) {
            2 -> {
                // Elements that are not AdInfoBean are dropped. If content is not a MutableList,
                // the row is left unbound and keeps whatever a recycled holder last showed.
                if (item.content is MutableList<*>) {
                    val data = ArrayList<AdInfoBean>().apply {
                        (item.content as MutableList<*>).forEach {
                            if (it is AdInfoBean) {
                                add(it)
                            }
                        }
                    }
                    convertBanner(holder, data)
                }
            }

            1 -> {
                // Content of any other type leaves the card unbound, just as in the banner case.
                if (item.content is EldUserInfo) convertItem(
                    holder,
                    (item.content as EldUserInfo)
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        log("onCreateViewHolder itemViewType:$viewType")
        val holder = super.onCreateViewHolder(parent, viewType)
        when (viewType) {
            // Height is set once per holder. For example, a 1080 px screen with dp2px(10) = 30
            // gives width 1020 and height 1020 * 120 / 355 = 344.79, which truncates to 344.
            2 -> {
                val bgaBanner = holder.getView<BGABanner>(R.id.banner)
                // Banner keeps a 355:120 ratio inside the horizontal margins
                val parentViewWidth =
                    ScreenUtils.screenWidth() - 2 * dp2px(10)
                // The existing params object is changed in place before the first layout, so no
                // setLayoutParams call follows.
                val params = bgaBanner.layoutParams
                params.height = (parentViewWidth * 120f / 355f).toInt()
            }
        }
        return holder
    }

}
