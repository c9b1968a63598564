/*
 * Shows the real-person and real-name verification entries and whether each is already done.
 * initViews styles the header, resolves the real-name service through ARouter and wires the click
 * handlers. It then subscribes to the view model's center data and asks it to query. Each
 * successful result sets both buttons' enabled state and label, and any other result leaves them
 * unchanged. The service found at setup is released in onDestroy.
 */
package com.veldalin.jiuliao.realname

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.comn.base.BaseVMActivity
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.ext.applyTextStyle
import com.jalvitra.shimi.comn.ext.hide
import com.jalvitra.shimi.comn.ext.onClick
import com.jalvitra.shimi.comn.helper.ChannelHelper
import com.jalvitra.shimi.comn.interfaces.routerservice.IRealNameService
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.StatusBarHelper
import com.veldalin.jiuliao.realname.net.bean.RealCenterInfo

/**
 * 真人认证和实名认证中心；[IRealNameService]服务: /realname/service/RealNameService
 */
@Route(path = "/realname/activity/RealCenterActivity")
class RealCenterActivity : BaseVMActivity<RealCenterViewModel>() {

    /**
     * Null when the router lookup gives nothing or an object that is not an IRealNameService,
     * because of the as? cast; every use goes through ?., so the real-person button then does
     * nothing.
     */
    private var mRealNameService: IRealNameService? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_real_center
    }

    /**
     * Left empty, so network state changes show no loading or error UI on this screen.
     */
    override fun showLoadState(state: NetState) {
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarHelper.transparentStatusBar(this)
        val ivBack = findViewById<ImageView>(R.id.ivback)
        (ivBack.layoutParams as ConstraintLayout.LayoutParams).topMargin = StatusBarHelper.getStatusBarHeight(this)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.applyTextStyle()

        findViewById<TextView>(R.id.tv_real_name_title).apply {
            applyTextStyle()
        }
        findViewById<TextView>(R.id.tv_real_man_title).apply {
            applyTextStyle()
        }
        mRealNameService = ARouter.getInstance().build("/realname/service/RealNameService").navigation() as? IRealNameService
        findViewById<ImageView>(R.id.ivback).apply {
            onClick {
                finish()
            }
        }
        // Only the exact string "Male" picks the male icons; every other gender value gets the
        // female ones.
        if (AccountSession.getGender() == "Male") {
            findViewById<ImageView>(R.id.iv_title_real_man).setImageResource(R.mipmap.icon_title_real_man_male)
            findViewById<ImageView>(R.id.iv_title_real_name).setImageResource(R.mipmap.icon_title_real_name_male)
        } else {
            findViewById<ImageView>(R.id.iv_title_real_man).setImageResource(R.mipmap.icon_title_real_man_female)
            findViewById<ImageView>(R.id.iv_title_real_name).setImageResource(R.mipmap.icon_title_real_name_female)
        }

        // Only the real-name title image is hidden; the real-name button stays visible and
        // clickable.
        if (ChannelHelper.shouldHideRealName()) {
            findViewById<ImageView>(R.id.iv_title_real_name).apply {
                hide()
            }
        }

        findViewById<TextView>(R.id.btn_real_man).apply {
            onClick {
                // Only a ResponseError with business code 1301 opens a dialog. Other results,
                // including other errors, show nothing here. The dialog shows the server's
                // message, and its right button opens the edit-info screen.
                mRealNameService?.checkRealPeople {
                    if (it is ResponseError) {
                        if (it.busiCode == 1301) {
                            CommonDialog(this@RealCenterActivity, false).show(
                                it.busiMessage.toString(),
                                CommonDialog.ButtonConfig(
                                    right = {
                                        ARouter.getInstance().build("/core/activity/EditInfoActivity").navigation()
                                    }
                                ),
                                "修改提示",
                                "修改头像",
                                "取消")
                        }
                    }
                }
            }
        }
        findViewById<TextView>(R.id.btn_real_name).apply {
            onClick {
                ARouter.getInstance().build("/realname/activity/RealNameActivity").navigation()
            }
        }
        // Subscribes first and then requests the data, which arrives through that subscription.
        initViewModel()
        viewModel.queryData()
    }

    /**
     * 展示认证状态
     */
    fun initViewModel() {
        viewModel.getRealCenterData().observe(this, Observer {
            updateButtonStates(it)
        })
    }

    /**
     * Results that are not successful are ignored, and requireT is only reached after the
     * isSuccess check. Each button's enabled state is the inverse of its flag, so a finished step
     * cannot be started again. For example, hasRealPeople true and hasRealName false leave
     * btn_real_man disabled showing "已认证" and btn_real_name enabled showing "立即认证".
     */
    private fun updateButtonStates(data: ReactiveData<RealCenterInfo>) {
        if (data.isSuccess) {
            findViewById<TextView>(R.id.btn_real_man).apply {
                isEnabled = !data.requireT().hasRealPeople
            }
            if (data.requireT().hasRealPeople) {
                findViewById<TextView>(R.id.btn_real_man).apply {
                    text = "已认证"
                }
            } else {
                findViewById<TextView>(R.id.btn_real_man).apply {
                    text = "立即认证"
                }
            }
            findViewById<TextView>(R.id.btn_real_name).apply {
                isEnabled = !data.requireT().hasRealName
            }

            if (data.requireT().hasRealName) {
                findViewById<TextView>(R.id.btn_real_name).apply {
                    text = "已认证"
                }
            } else {
                findViewById<TextView>(R.id.btn_real_name).apply {
                    text = "立即认证"
                }
            }
        }
    }

    override fun isNeedStatusSelf(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the service resolved in initViews; when that lookup gave null, ?. skips the
        // call.
        mRealNameService?.release()
    }
}
