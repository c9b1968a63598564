/*
 * Collects a name and an ID number and checks only that neither is blank after trimming, then
 * hands the form to RealCenterViewModel.submitRealName. The observer set up in initViews toasts
 * the outcome and closes the screen on success.
 */
package com.veldalin.jiuliao.realname

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.base.BaseVMActivity
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.widgets.HeaderPageView
import com.veldalin.jiuliao.realname.net.bean.RealNameForm

/** 实名认证: the name and ID number, sent to the server; done, the centre shows it verified. */
@Route(path = "/realname/activity/RealNameActivity")
class RealNameActivity : BaseVMActivity<RealCenterViewModel>() {

    private val name by lazy { findViewById<EditText>(R.id.et_real_name) }
    private val idCardNo by lazy { findViewById<EditText>(R.id.et_id_card_no) }

    override fun getLayoutId() = R.layout.activity_real_name

    /**
     * Load states are ignored: this screen shows nothing for them.
     */
    override fun showLoadState(state: NetState) {}

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = "实名认证"
        viewModel.realNameResult.observe(this) {
            if (it.isSuccess) {
                ToastUtils.show("认证成功")
                finish()
            } else {
                // On failure the screen stays open, so the user can edit the fields and resubmit.
                ToastUtils.show(it.error?.busiMessage)
            }
        }
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.click { finish() }
        findViewById<View>(R.id.tv_real_name_submit).click {
            val form = RealNameForm(name.text.toString().trim(), idCardNo.text.toString().trim())
            when {
                // The checks run in order, so with both fields empty only the name prompt shows; a
                // whitespace-only entry counts as empty because of the trim.
                form.name.isEmpty() -> ToastUtils.show("请输入真实姓名")
                form.idCardNo.isEmpty() -> ToastUtils.show("请输入身份证号")
                else -> viewModel.submitRealName(form)
            }
        }
    }
}
