/*
 * Runs the recharge screen: a list of coin packages from RechargeCenterViewModel, an optional
 * warning bar, an ad banner and a help text with two tappable links. Tapping a package stores it
 * as the selected one in the view model, then either opens RechargeTypeFragment to choose WeChat
 * or Alipay, or calls saveAppPay directly when only one of them is offered. saveAppPay settles the
 * final pay type, checks network and login, and asks the view model to create an order, whose
 * result comes back through the getPayResult observer into callPay. Payment outcomes come back as
 * PayResultEvent over EventBus or through a MessageProcessor listener. A success refreshes the
 * data and sets a flag so that finish() returns result code 20000.
 */
package com.abc.hzzhuyan.miyuan.core.ui.recharge

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.abc.hzzhuyan.miyuan.core.adapter.RechargeJinBiAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.adapter.AdBannerAdapter
import com.jalvitra.shimi.comn.base.ActivityLauncher
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.base.dialog.LoadingDialog
import com.jalvitra.shimi.comn.bean.beans.AdInfoBean
import com.jalvitra.shimi.comn.bean.beans.ChatRiskInfo
import com.jalvitra.shimi.comn.bean.beans.PayResultInfo
import com.jalvitra.shimi.comn.bean.beans.UserIdListBean
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import com.jalvitra.shimi.comn.bean.forms.MinePayInfo
import com.jalvitra.shimi.comn.bean.forms.PayForm
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.constant.PayResult
import com.jalvitra.shimi.comn.constant.ResourceUrls
import com.jalvitra.shimi.comn.ext.applyNumberFont
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.ext.gone
import com.jalvitra.shimi.comn.ext.isVisible
import com.jalvitra.shimi.comn.ext.showSafely
import com.jalvitra.shimi.comn.ext.singleClick
import com.jalvitra.shimi.comn.ext.visible
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.interfaces.routerservice.AppCommonService
import com.jalvitra.shimi.comn.interfaces.routerservice.LoginAndShareService
import com.jalvitra.shimi.comn.message_dispatch.MessageProcessor
import com.jalvitra.shimi.comn.ui.web.WebActivity
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.comn.utils.JsonParser
import com.jalvitra.shimi.comn.utils.NetworkUtils
import com.jalvitra.shimi.comn.utils.StatusBarHelper
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.widgets.HeaderPageView
import com.jalvitra.shimi.comn.widgets.MarqueeTextView
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.pay.AliPayHelper
import com.jalvitra.shimi.core.ui.dialog.IMRechargeWarningDialog
import com.jalvitra.shimi.core.ui.recharge.BalanceDetailFragment
import com.jalvitra.shimi.core.ui.recharge.RechargeCenterViewModel
import com.jalvitra.shimi.core.ui.recharge.RechargeTypeFragment
import com.noober.background.view.BLTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/core/activity/RechargeCenterActivity")
class MYRechargeCenterActivity : BaseActivity() {
    /**
     * Resolved lazily by ARouter path. The safe cast yields null when navigation returns no
     * LoginAndShareService, so every use goes through ?. and the WeChat calls then do nothing.
     */
    private val wxService by lazy {
        ARouter.getInstance().build("/app/service/LoginAndShareService").navigation() as? LoginAndShareService
    }
    private val mViewModel:RechargeCenterViewModel by viewModels()
    private val mAdapter = RechargeJinBiAdapter()
    /**
     * Created once and reused for every package tap. Its listener forwards only "AlipayApp" and
     * "WXPayApp" to saveAppPay and ignores any other string.
     */
    private val mRechargeTypeFragment:RechargeTypeFragment by lazy {
        RechargeTypeFragment.newInstance().apply {
            // 添加接口中的方法
            setOnPayTypeListener(object : RechargeTypeFragment.OnPayTypeListener 
                {
                override fun onPayTypeSelected(payType: String) {
                    if (payType == "AlipayApp") {
                        saveAppPay("AlipayApp")
                    } else if (payType == "WXPayApp") {
                        saveAppPay("WXPayApp")
                    }
                }
            })
        }
    }

    /**
     * 缓存支付对应的item position
     */
    private var mPayPosition = -1
    /**
     * Set only by paySuccess and read in finish(). It is never reset, so one success in this
     * activity's lifetime is enough.
     */
    private var mIsPaySuccess = false
    /**
     * Filled by the getHelpUrl observer. While it is still empty, the service link shows a toast
     * instead of opening a page.
     */
    private var mHelpUrl = ""
    private var mLoadingDialog: LoadingDialog?=null

    /**
     * Sets result code 20000 only after a payment succeeded. Otherwise this code leaves the result
     * untouched.
     */
    override fun finish() {
        if (mIsPaySuccess) {
            setResult(20000)
        }
        super.finish()
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.headerPageView).imageViewBack.singleClick {
            onBackPressed()
        }
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // A light status bar plus a top margin equal to the status bar height places the
        // transparent header just below the status bar.
        StatusBarHelper.setStatusBarLightMode(this, true)
        (findViewById<HeaderPageView>(R.id.headerPageView).layoutParams as ConstraintLayout.LayoutParams).topMargin = StatusBarHelper.getStatusBarHeight(this)
        findViewById<HeaderPageView>(R.id.headerPageView).background = null
        findViewById<HeaderPageView>(R.id.headerPageView).setBackIconAndTitle(
            R.mipmap.icon_back_black_01,
            "充值中心"
        )
        findViewById<HeaderPageView>(R.id.headerPageView).textTitle.setTextColor(
            ColorUtils.getColor(
                R.color.black_333
                )
            )
        findViewById<TextView>(R.id.tv_jiubi_num).applyNumberFont()

        //弹出余额详情
        findViewById<TextView>(R.id.tv_title).singleClick {
            // Does nothing until the first recharge info has loaded.
            val resV = mViewModel.getRechargeInfo().value ?: return@singleClick
            BalanceDetailFragment.newInstance(resV.beans, resV.rechargeBeans, resV.platformBeans)
                .show(supportFragmentManager, "BalanceDetailFragment")
        }
        //关闭充值页面警告提示
        findViewById<ImageView>(R.id.iv_close).singleClick {
            findViewById<LinearLayout>(R.id.ll_tips).gone()
        }
        findViewById<BLTextView>(R.id.tv_tips_detail).singleClick {
            // The warning dialog opens only when the server sent topTips.
            mViewModel.getRechargeInfo().value?.topTips?.let {
                IMRechargeWarningDialog
                    .newInstance(ChatRiskInfo(it.content, it.detailPic, it.detailUrl))
                    .showSafely(this, "IMRechargeWarningDialog")
            }
        }

        // Every UserIdListBean received here counts as a completed payment: data is refreshed and
        // the success toast and flag are set.
        MessageProcessor.register(this, object : MessageProcessor.UserIdListListener {
            override fun onReceive(data: UserIdListBean) {
                // 刷新数据，并将支付标记为成功
                mViewModel.refresh()
                paySuccess()
            }
        })

        initRecyclerView()
        initViewModel()
        // 刷新页面数据
        mViewModel.refresh()
        val content = "充值即同意《用户充值约定》 \n如遇到问题，点击联系客服"
        // Both spans are located by searching the literal text. For example, "充值即同意" is 5
        // characters, so the agreement marker starts at 5 and, being 8 characters long, its span
        // covers 5 until 13.
        val startPositionAgreement = content.indexOf("《用户充值约定》")
        val agreementSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Link text is drawn in a fixed blue with no underline.
                ds.color = ColorUtils.parseColor("#4C94FE")
                ds.isUnderlineText = false
            }
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("web_url", ResourceUrls.getRechargeAgreementUrl())
                val intent = Intent(this@MYRechargeCenterActivity, WebActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        val startPositionKefu = content.indexOf("联系客服")
        val serviceSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ColorUtils.parseColor("#4C94FE")
                ds.isUnderlineText = false
            }
            override fun onClick(widget: View) {
                // mHelpUrl arrives asynchronously from the view model, so a tap before it arrives
                // only shows a toast.
                if (TextUtils.isEmpty(mHelpUrl)) {
                    ToastUtils.showText("客服信息获取失败~！")
                    return
                }
                val bundle = Bundle()
                bundle.putString("web_url", mHelpUrl)
                val intent = Intent(this@MYRechargeCenterActivity, WebActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        val stringBuilder = SpannableString(content)
        // The span end is the start plus the length of the searched text, so only the marker
        // itself is clickable.
        stringBuilder.setSpan(
            agreementSpan,
            startPositionAgreement,
            startPositionAgreement + "《用户充值约定》".length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        stringBuilder.setSpan(
            serviceSpan,
            startPositionKefu,
            startPositionKefu + "联系客服".length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        findViewById<TextView>(R.id.tv_help).apply {
            // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod. A
            // highlight color of 0 removes the colored flash on tap.
            movementMethod = LinkMovementMethod.getInstance()
            text = stringBuilder
            highlightColor = 0
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_za
    }

    override fun isRegisterEventBus(): Boolean = true

    /**
     * Delivered on the main thread because isRegisterEventBus returns true. Only success refreshes
     * the data and sets the flag. Cancel, fail and repeat only show toasts, and other values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(result: PayResultEvent) {
        logger.info("收到支付结果：${result.payResult} type=${result.payType}")
        when (result.payResult) {
            PayResult.PAY_SUCCESS -> {
                mViewModel.refresh()
                paySuccess()
            }

            PayResult.PAY_CANCEL -> {

                payCancel()
            }

            PayResult.PAY_FAIL -> {

                payFail()
            }

            PayResult.PAY_REPETITION -> {

                ToastUtils.showRes(R.string.pay_repetition)
            }

            else -> {
            }
        }
    }

    /**
     * 调用第三方支付
     * @param form 生成订单的结果
     */
    private fun callPay(form: PayResultInfo) {
        // Dispatches on the order's payType string. For WeChat, a non-empty contentString is
        // opened as a web page and the go-home flag is false. Otherwise wxOrderInfo goes to the
        // WeChat service. Alipay is started from the current top activity when there is one.
        // LianAPPAlipay opens gateway_url only when it is non-empty. Any other type does nothing.
        when (form.payType) {
            "WXPayApp" -> {
                 if (form.contentString.isNotEmpty()) {
                     val extras = Bundle()
                     extras.putString("web_url", form.contentString)
                     extras.putBoolean(IntentParamKey.EXTRA_FLAG_GO_HOME.name, false)
                     ActivityLauncher.startActivity(this, WebActivity::class.java, 0, extras)
                } else {
                    wxService?.wxPay(this, form.wxOrderInfo)
                }
            }
            "AlipayApp" -> {
                AliPayHelper.pay(CommonInit.getInstance().getTopActivity() ?: this, form.alipayOrderInfo)
            }
            "LianAPPAlipay" -> {
                val url = form.payloadInfo?.gateway_url
                if (!url.isNullOrEmpty()) {
                    val extras = Bundle()
                    extras.putString("web_url", url)
                    extras.putBoolean(IntentParamKey.EXTRA_FLAG_GO_HOME.name, false)
                    ActivityLauncher.startActivity(this, WebActivity::class.java, 0, extras)
                }
            }
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val resTpl = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            // The selection must be stored before saveAppPay runs, because saveAppPay reads it
            // back through getSelectedTpl.
            mViewModel.selectTpl(resTpl)
            val resV = mViewModel.getRechargeInfo().value
            // Without loaded pay types the tap selects the package but goes no further.
            val payTypes = resV?.payTypes ?: return@setOnItemClickListener
            // The amounts are pushed into the shared fragment on every tap, so it always shows the
            // package just chosen.
            mRechargeTypeFragment.setRechargeInfo(
                resTpl.beans,
                resTpl.money
            )
            mRechargeTypeFragment.setAlipayGivenBeans(
                resTpl.givenBeansForAlipay
            )
            // 同时支持微信和支付宝时，弹窗选择支付方式
            if (payTypes.contains("WXPayApp") && payTypes.contains("AlipayApp")) {
                mRechargeTypeFragment.show(supportFragmentManager, "RechargeTypeFragment")
            } else if (payTypes.contains("WXPayApp")) {
                saveAppPay("WXPayApp")
                return@setOnItemClickListener
            } else if (payTypes.contains("AlipayApp")) {
                saveAppPay("AlipayApp")
                return@setOnItemClickListener
            }

            val hashMap = HashMap<String, Any?>()
            hashMap["recharge_amount"] = resTpl.money
            val appCommonService = ARouter.getInstance()
                .build("/app/service/AppCommonService").navigation() as? AppCommonService
            // The event is skipped when the AppCommonService route does not resolve.
            appCommonService?.trackEvent("recharge_click", hashMap)
        }
    }

    private fun initViewModel() {
        // Null emissions keep the previous help URL.
        mViewModel.getHelpUrl().observe(this) {
            if (it != null) {
                mHelpUrl = it
            }
        }

        mViewModel.getBeansNum().observe(this) { num ->
            if (num != null) {
                findViewById<TextView>(R.id.tv_jiubi_num).text = num.toString()
            }
        }

        // Each new order result from createOrder starts the matching payment flow.
        mViewModel.getPayResult().observe(this) {
            it?.also(::callPay)
        }
        mViewModel.getShowPayLoading().observe(this) {
            // Null values are ignored. True and false show and hide the order-query loading
            // dialog.
            isShowPayLoading(it ?: return@observe)
        }
        mViewModel.getPayPosition().observe(this) { position ->
            if (position == null || position == -1) return@observe
            mPayPosition = position
        }
        // Each emission replaces the package list, reloads the banner, and shows the tips bar only
        // when topTips is present.
        mViewModel.getRechargeInfo().observe(this) {
            if (it != null) {
                mAdapter.setList(it.tplList)
                loadAd(it.adList)
                //充值说明展示或者不展示
                findViewById<LinearLayout>(R.id.ll_tips).apply {
                    visibility = if (it.topTips != null) View.VISIBLE else View.GONE
                }
                findViewById<MarqueeTextView>(R.id.tv_tips).apply {
                    text = it.topTips?.content
                }
            }
        }

    }

    /**
     * The dialog is built once, cannot be cancelled, and is reused. It is shown only when not
     * already showing, so repeated true values don't restart it. Hiding before it exists is a
     * no-op.
     */
    private fun isShowPayLoading(isShow: Boolean) {
        if (isShow) {
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog(this)
                    .apply {
                        setCancelable(false)
                    }
            }
            if (mLoadingDialog != null && !mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.showMessage(R.string.query_order_info)
            }
        } else {
            mLoadingDialog?.dismiss()
        }
    }

    private val bannerAdapter by  lazy {  AdBannerAdapter() }
    /**
     * Banner taps hand the item's touchType and touchValue to TouchActionHelper. Items without a
     * touchType are ignored.
     */
    private val bannerItemClick: BGABanner.Delegate<SimpleDraweeView, AdInfoBean?> by lazy { BGABanner.Delegate { _, _, bean, _ ->
        val touchType =  bean?.touchType ?: return@Delegate
        val touchValue  = bean.touchValue
        TouchActionHelper.handleTouch(touchType,touchValue,this)
    } }

    /**
     * Three cases. A null list hides the banner. An empty list stops autoplay and scrolling,
     * clears the data and hides the banner, but only if it is currently visible. A non-empty list
     * shows it with 10dp page margins. For example, one ad is shown without autoplay, while three
     * ads autoplay and reset to the first page.
     */
    private fun loadAd(adList: List<AdInfoBean>?) {
        if (adList != null) {
            if (adList.isEmpty()) {
                findViewById<BGABanner>(R.id.banner).apply {
                    if (isVisible()) {
                        setAutoPlayAble(false)
                        setAllowUserScrollable(false)
                        setData(adList, null)
                        gone()
                    }
                }
            } else {
                findViewById<BGABanner>(R.id.banner).apply {
                    visible()
                    setAdapter(bannerAdapter)
                    setDelegate(bannerItemClick)
                    setData(adList, null)
                    setAutoPlayAble(adList.size > 1)
                    viewPager?.pageMargin = dp2px(this@MYRechargeCenterActivity, 10)
                    if (adList.size > 1) {
                        setCurrentItem(0)
                    }
                }
            }
        } else {
            findViewById<BGABanner>(R.id.banner).gone()
        }
    }

    private fun payCancel() {
        ToastUtils.showRes(R.string.pay_cancel)
    }

    private fun payFail() {
        ToastUtils.showRes(R.string.pay_fail)
    }

    /**
     * Shared by the EventBus path and the MessageProcessor path, so both lead to the same finish()
     * result.
     */
    private fun paySuccess() {
        ToastUtils.showText(getString(R.string.pay_success))
        mIsPaySuccess = true
    }

    /**
     * 保存APP端的支付订单数据
     */
    private fun saveAppPay(payType: String) {
        // A package must have been selected in the view model first. Otherwise the user gets a
        // toast and no order is created.
        val tplItem = mViewModel.getSelectedTpl() ?: run {
            ToastUtils.showText("请先选择充值对象")
            return
        }
        var type: String = payType
        // When the server's Alipay aggregation type is "LianAPPAlipay", the order is created with
        // that type instead, and callPay then opens its gateway URL.
        if (type == "AlipayApp") {
            val aliPayAggregationType = mViewModel.getRechargeInfo().value?.alipayAggregationType.orEmpty()
            if (aliPayAggregationType == "LianAPPAlipay") {
                type = "LianAPPAlipay"
            }
        } else if (type == "WXPayApp") {
            val wxPayAggregationType = mViewModel.getRechargeInfo().value?.wxPayAggregationType.orEmpty()
            // With WeChat aggregation "LianAPPWXPay", payment moves to a mini program page, which
            // receives the package as MinePayInfo JSON. This path returns before the network and
            // login checks and creates no order here.
            if (wxPayAggregationType == "LianAPPWXPay"){
                wxService?.openMiniProgram(
                    this,
                    mViewModel.getRechargeInfo().value?.miniProgramId.orEmpty(),
                    "pages/pay/pay",
                    JsonParser.toJson(
                        MinePayInfo().apply {
                            this.money = tplItem.money
                            this.tplId = tplItem.tplId
                            this.rechargeEntry = "My"
                            this.money = tplItem.money
                        }
                    )
                )
                return
            }
        }
        // The network and token checks guard only the order-creating path below.
        if (!NetworkUtils.isConnected()){
            ToastUtils.showRes(R.string.net_is_down)
            return
        }
        //  充值不支持未登录用户充值
        if (TextUtils.isEmpty(AccountSession.getToken())) {
            ToastUtils.showRes(R.string.not_login)
            return
        }
        // The form carries the possibly remapped type. createOrder's result comes back through the
        // getPayResult observer into callPay.
        val form = PayForm()
        form.payType = type
        form.tplId = tplItem.tplId
        form.rechargeEntry = "My"
        mViewModel.createOrder(form)
    }
}
