/*
 * Shows the information tab of a user's home page, built from the HomePageInfo held by a view
 * model shared with the host activity. initViews first sets up the layout managers, adapters and
 * click listeners of four RecyclerViews, then observes the view model's LiveData. Each non-null
 * value rebuilds the whole tab: the latest-post photo strip, certification badges, a flat list of
 * profile rows, tags, the sign text and the level section. Taps on the post area, the photo strip
 * or the two level views either set the view model's openDynamicEvent to true or route to the
 * level centre screen.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.abc.hzzhuyan.miyuan.core.adapter.PersonalAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalvitra.shimi.comn.base.BaseFragment
import com.jalvitra.shimi.comn.bean.beans.HomePageInfo
import com.jalvitra.shimi.comn.bean.beans.PersonalBean
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.ext.animateAlpha
import com.jalvitra.shimi.comn.ext.dp
import com.jalvitra.shimi.comn.ext.gone
import com.jalvitra.shimi.comn.ext.setOnClick
import com.jalvitra.shimi.comn.ext.show
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.comn.widgets.recycler.decoration.GridSpaceItemDecoration
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.adapter.DynamicPhotosHorizontalAdapter
import com.jalvitra.shimi.core.adapter.TagAdapter
import com.jalvitra.shimi.core.viewmodel.HomePageViewModel

/**
 * Has no arguments or saved state of its own, so every redraw comes from homePageInfoLiveData, and
 * the same info can be redrawn any number of times.
 */
class MYHomePageInformationFragment : BaseFragment() {
    /**
     * Scoped to the activity, so the host and other fragments of that activity see the same
     * HomePageInfo and the same openDynamicEvent.
     */
    private val homePageViewModel by activityViewModels<HomePageViewModel>()
    /**
     * Holds every profile row in recycler_view_personal, both the basic rows and the extra rows
     * built in showBasicInfos.
     */
    private val personalAdapter = PersonalAdapter()
    private val infoAdapter = PersonalAdapter()
    private val tagAdapter = TagAdapter()
    private val dynamicPhotosAdapter = DynamicPhotosHorizontalAdapter()

    companion object {
        // Needs no arguments because the data comes from the activity-scoped view model, not from
        // a Bundle.
        fun newInstance(): MYHomePageInformationFragment {
            return MYHomePageInformationFragment()
        }
    }

    /**
     * Turns the info into title/content rows and replaces the adapter's whole list, so rows from
     * an earlier info never remain.
     */
    @SuppressLint("SetTextI18n")
    private fun showBasicInfos(info: HomePageInfo) {
        // ID, sex and age rows are always added, even when their values are empty or zero.
        val personalList: MutableList<PersonalBean> = mutableListOf()
        //基本信息
        personalList.add(PersonalBean("ID", "${info.userId}"))
        // Any value other than exactly "Female", empty included, shows the male label.
        if (info.sex == "Female") {
            personalList.add(PersonalBean("性别", "女"))
        } else {
            personalList.add(PersonalBean("性别", "男"))
        }

        personalList.add(PersonalBean("年龄", "${info.age}岁"))
        // Each optional row is added only when its text is non-empty; a blank field leaves no row
        // rather than an empty one.
        ColorUtils.marriageStatusText(info.marriageStatus).takeIf { it.isNotEmpty() }?.let {
            personalList.add(PersonalBean("婚姻", it))
        }
        info.schoolInfo.education.takeIf { it.isNotEmpty() }?.let {
            personalList.add(PersonalBean("学历", it))
        }
        info.profession.professionName.takeIf { it.isNotEmpty() }?.let {
            personalList.add(PersonalBean("职业", it))
        }

        // Collected apart from the basic rows and appended after them, so these rows always follow
        // the basic rows in the same fixed order.
        val infoList: MutableList<PersonalBean> = mutableListOf()
        info.profession.incomeText.takeIf { it.isNotEmpty() }?.let {
            infoList.add(PersonalBean("年收入", it))
        }
        info.currentCity.takeIf { it.isNotEmpty() }?.let {
            infoList.add(PersonalBean("现居", it))
        }
        //家乡
        info.homeTown.homeTownCity.takeIf { it.isNotEmpty() }?.let {
            // A suffix is added to the raw text, so a home town of X is shown as X followed by
            // that character.
            infoList.add(PersonalBean("家乡", it + "人"))
        }
        info.liveInfo.statusDesc.takeIf { it.isNotEmpty() }?.let {
            infoList.add(PersonalBean("居住", it))
        }
        info.houseInfo.statusDesc.takeIf { it.isNotEmpty() }?.let {
            infoList.add(PersonalBean("购房", it))
        }
        info.carInfo.statusDesc.takeIf { it.isNotEmpty() }?.let {
            infoList.add(PersonalBean("购车", it))
        }
        info.appointmentInfo.statusDesc.takeIf { it.isNotEmpty() }?.let {
            infoList.add(PersonalBean("约会", it + "约会"))
        }
        info.liveTogetherInfo.statusDesc.takeIf { it.isNotEmpty() }?.let {
            infoList.add(PersonalBean("婚前同居", it))
        }
        info.ipLocation.takeIf { it.isNotEmpty() }?.let {
            infoList.add(PersonalBean("IP属地", it))
        }

        // For example, empty education and profession plus a non-empty currentCity give ID, sex,
        // age, then marriage if present, then current city.
        personalList.addAll(infoList)
        personalAdapter.setNewInstance(personalList)

    }

    private fun showCertification(info: HomePageInfo) {
        //个人信息部分
        //真人认证
        if (info.headRealPeople == "True") {
            // headRealPeople is a string and only the exact text "True" counts as verified; "true"
            // or empty takes the else branch.
            requireView().findViewById<TextView>(R.id.tv_real_head).text = "真人已认证"
            requireView().findViewById<TextView>(R.id.tv_real_head).isEnabled = true
            requireView().findViewById<ImageView>(R.id.iv_real_head).isEnabled = true

        } else {
            requireView().findViewById<TextView>(R.id.tv_real_head).text = "真人未认证"
            requireView().findViewById<TextView>(R.id.tv_real_head).isEnabled = false
            requireView().findViewById<ImageView>(R.id.iv_real_head).isEnabled = false

        }
        //实名认证
        if (info.realName) {
            // Unlike the photo check, realName is a Boolean; in both checks the label and its icon
            // get the same enabled flag.
            requireView().findViewById<TextView>(R.id.tv_real_name).text = "实名已认证"
            requireView().findViewById<TextView>(R.id.tv_real_name).isEnabled = true
            requireView().findViewById<ImageView>(R.id.iv_real_name).isEnabled = true
        } else {
            requireView().findViewById<TextView>(R.id.tv_real_name).text = "实名未认证"
            requireView().findViewById<TextView>(R.id.tv_real_name).isEnabled = false
            requireView().findViewById<ImageView>(R.id.iv_real_name).isEnabled = false
        }
    }

    /**
     * Sets every section's visibility in both directions, so a later HomePageInfo with less data
     * hides sections an earlier one showed.
     */
    @SuppressLint("SetTextI18n")
    private fun showViewByData(info: HomePageInfo) {
//顶部：个人信息隐藏tip
        requireView().findViewById<TextView>(R.id.tv_info_tip).visibility =
            if (ColorUtils.isSelf(info.userId)) View.GONE else View.VISIBLE
        //动态
        info.latestPostPic.takeUnless { it.isEmpty() }?.let {
            // The count comes from postNum, not from the photo list size, so it can differ from
            // the number of thumbnails.
            requireView().findViewById<ConstraintLayout>(R.id.con_dynamic).show()
            requireView().findViewById<TextView>(R.id.tv_dynamic).text =
                "最新动态(" + info.postNum + ")"
            // Eight or more photos get an extra "loadMore" entry at the end, so the strip can show
            // a trailing item. The entry is added to a copy, so info's own list stays as it came.
            val photos = it.toMutableList()
            // With 8 photos the adapter gets 9 entries ending in "loadMore"; with 7 it gets
            // exactly 7.
            if (photos.size >= 8){
                photos.add("loadMore")
            }
            dynamicPhotosAdapter.setNewInstance(photos)
        } ?: requireView().findViewById<ConstraintLayout>(R.id.con_dynamic).gone()
        //个人信息部分
        showCertification(info)
        //基本资料
        showBasicInfos(info)
        //标签
        info.tagList.takeIf { it.isNotEmpty() }?.let {
            // The tag block is shown only when tagList has entries; otherwise the elvis branch
            // hides it.
            requireView().findViewById<ConstraintLayout>(R.id.ll_tag).show()
            tagAdapter.setNewInstance(it)
        } ?: requireView().findViewById<ConstraintLayout>(R.id.ll_tag).gone()
        //宣告
        info.mySign.takeIf { it.isNotEmpty() }?.let {
            // The sign view has its own show/gone, separate from the tag block.
            requireView().findViewById<TextView>(R.id.tv_friend_wish).show()
            requireView().findViewById<TextView>(R.id.tv_friend_wish).text = info.mySign
        } ?: requireView().findViewById<TextView>(R.id.tv_friend_wish).gone()
        if (info.mySign.isEmpty() && info.tagList.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.ll_tag).gone()
        }
        //荣誉信息
        if (info.userLevel == null || info.charmLevel == null) {
            // Both levels must be present; if either is null the whole level section is hidden.
            requireView().findViewById<ConstraintLayout>(R.id.con_honor).gone()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.con_honor).show()
            // The ?: 0 fallback cannot apply here because the else branch runs only when both
            // levels are non-null; a userLevel of 12 shows "Lv.12".
            requireView().findViewById<TextView>(R.id.tv_caifu_level).text =
                "Lv." + (info.userLevel ?: 0)
            requireView().findViewById<TextView>(R.id.tv_meili_level).text =
                "Lv." + (info.charmLevel ?: 0)
        }
        // Runs last, so for an AIRobot user it overrides the con_honor show above and also hides
        // the info list and certificate block.
        if (info.userType == "AIRobot") {
            //AI机器人
            requireView().findViewById<TextView>(R.id.iv_info).gone()
            requireView().findViewById<RecyclerView>(R.id.recycler_view_info).gone()
            requireView().findViewById<ConstraintLayout>(R.id.con_certificate_info).gone()
            requireView().findViewById<ConstraintLayout>(R.id.con_honor).gone()

        }
    }

    /**
     * Uses requireView, so it must run after the view exists, which is why initViews calls it.
     */
    private fun initRecyclerView() {
        // With nested scrolling off, this list does not send nested scroll events to the views
        // around it.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_personal).isNestedScrollingEnabled =
            false

        (requireView().findViewById<RecyclerView>(R.id.recycler_view_personal).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false

        //个人
        requireView().findViewById<RecyclerView>(R.id.recycler_view_personal).apply {
            // Rows wrap like text from the start edge, so short rows share a line.
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                justifyContent = JustifyContent.FLEX_START
                alignItems = AlignItems.FLEX_START
            }
            adapter = personalAdapter
            // Only the item_root child of a row whose title is exactly "ID" does anything: it
            // copies the content, the user id text, to the clipboard.
            personalAdapter.setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.data[position] as PersonalBean
                when (view.id) {
                    //点击ID 复制ID到剪切板
                    R.id.item_root -> {
                        if (bean.title == "ID") {
                            ColorUtils.copyText(requireContext(), bean.content, "复制成功")
                        }
                    }
                }
            }
        }
        //-个人信息
        requireView().findViewById<RecyclerView>(R.id.recycler_view_info).apply {
            // Three equal columns with spacing added by the decoration.
            layoutManager = GridLayoutManager(requireContext(), 3)
            addItemDecoration(
                GridSpaceItemDecoration(dp(5), dp(10))
            )
            isNestedScrollingEnabled = false
            adapter = infoAdapter
        }


        // Change animations are switched off, so refreshing tags with setNewInstance does not
        // cross-fade them.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_tag).apply {
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                justifyContent = JustifyContent.FLEX_START
                alignItems = AlignItems.FLEX_START
            }
            isNestedScrollingEnabled = false

            (requireView().findViewById<RecyclerView>(R.id.recycler_view_tag).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
                false
            adapter = tagAdapter
        }
        //最新动态
        requireView().findViewById<RecyclerView>(R.id.recycler_dynamic).apply {
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // Any photo, the trailing "loadMore" entry included, raises the same openDynamicEvent
            // as tapping the con_dynamic area.
            dynamicPhotosAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    homePageViewModel.openDynamicEvent().value = true
                }
            })
            adapter = dynamicPhotosAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Called after initRecyclerView, so all adapters are attached before the first info can be
     * delivered.
     */
    private fun initViewModel() {
        // The observer is tied to the view's lifecycle and skips null values. Each non-null
        // HomePageInfo rebuilds every section.
        homePageViewModel.homePageInfoLiveData().observe(viewLifecycleOwner) {
            it?.let { info ->
                showViewByData(info)
            }
        }
    }

    /**
     * Runs from onStart, so the sign fades in each time the fragment becomes visible again, not
     * only on first creation.
     */
    private fun fadeInFriendWish() {
        animateAlpha(requireView().findViewById<TextView>(R.id.tv_friend_wish))
    }

    /**
     * Supplies the layout that BaseFragment inflates; every id looked up in this class must exist
     * in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.frag_home_page_information_my
    }

    /**
     * Both level views open the same route and differ only in the TAB_TYPE extra, "User" or
     * "Charm".
     */
    override fun initEvents(rootView: View) {
        rootView.findViewById<ConstraintLayout>(R.id.con_dynamic).setOnClick {
            homePageViewModel.openDynamicEvent().value = true
        }
        rootView.findViewById<View>(R.id.view_caifu).setOnClick {
            // navigation(activity) starts the screen from the host activity.
            ARouter.getInstance()
                .build("/core/activity/LevelCenterActivity")
                .withString(IntentParamKey.TAB_TYPE.name, "User")
                .navigation(activity)
        }
        rootView.findViewById<View>(R.id.view_meili).setOnClick {
            ARouter.getInstance()
                .build("/core/activity/LevelCenterActivity")
                .withString(IntentParamKey.TAB_TYPE.name, "Charm")
                .navigation(activity)
        }
    }

    /**
     * The order matters: the lists need layout managers and adapters before the observer can call
     * setNewInstance on them.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        initViewModel()
    }

    override fun onStart() {
        super.onStart()
        fadeInFriendWish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
