// Stand-in for JiGuang JVerification, the one-click login by the number of the phone's SIM (not
// served; a sign-in service). The SIM of this device is [JVerificationInterface.simNumber] (none:
// one-click is not available). The auth page is a full-screen dialog with the app's custom views,
// the masked number and the login button; the login token it gives is one that the API
// replacement takes as a login by that number (the carrier's part).
package cn.jiguang.verifysdk.api

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvitra.shimi.apiserver.ApiServer
import org.json.JSONObject
import java.util.UUID

fun interface VerifyListener {
    fun onResult(code: Int, content: String, operator: String?, operatorReturn: JSONObject?)
}

fun interface PreLoginListener {
    fun onResult(code: Int, content: String, operatorReturn: JSONObject?)
}

fun interface JVerifyUIClickCallback {
    fun onClicked(context: Context, view: View)
}

abstract class AuthPageEventListener {
    abstract fun onEvent(cmd: Int, msg: String?)
}

class PrivacyBean(val name: String, val url: String, val separator: String)

class LoginSettings {
    var isAutoFinish = true
    var timeout = 10000
    internal var authPageEventListener: AuthPageEventListener? = null

    fun setAuthPageEventListener(listener: AuthPageEventListener) {
        authPageEventListener = listener
    }
}

object JVerificationInterface {
    /** Stand-in only: the number of this device's SIM (its carrier: CM). */
    @JvmStatic
    var simNumber: String? = null

    private val main = Handler(Looper.getMainLooper())
    private var uiConfig: JVerifyUIConfig? = null
    private var authPage: Dialog? = null

    @JvmStatic
    fun checkVerifyEnable(context: Context) = simNumber != null

    /** Answers 7000 on the main thread when the SIM's number can be had. */
    @JvmStatic
    fun preLogin(context: Context, timeout: Int, listener: PreLoginListener) {
        val ready = simNumber != null
        main.post { listener.onResult(if (ready) 7000 else 7001, if (ready) "preLogin success" else "no sim", null) }
    }

    @JvmStatic
    fun setCustomUIWithConfig(config: JVerifyUIConfig) {
        uiConfig = config
    }

    @JvmStatic
    fun dismissLoginAuthActivity() {
        authPage?.dismiss()
        authPage = null
    }

    /** Opens the auth page; its login button answers 6000 with a login token, closing it 6002. */
    @JvmStatic
    fun loginAuth(context: Context, settings: LoginSettings, listener: VerifyListener) {
        val number = simNumber ?: return listener.onResult(6001, "fetch loginToken failed", null, null)
        dismissLoginAuthActivity()
        val config = uiConfig ?: JVerifyUIConfig.Builder().build()
        val events = settings.authPageEventListener
        val page = RelativeLayout(context)
        val dialog = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        val center = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(TextView(context).apply {
                text = number.take(3) + "****" + number.takeLast(4)
                textSize = 28f
            })
            addView(Button(context).apply {
                text = config.logBtnText
                setOnClickListener {
                    events?.onEvent(8, "login button clicked")
                    val token = UUID.randomUUID().toString()
                    synchronized(ApiServer) { ApiServer.quickTokens[token] = number }
                    if (settings.isAutoFinish) dismissLoginAuthActivity()
                    listener.onResult(6000, token, "CM", null)
                }
            })
        }
        page.addView(center, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
        config.customViews.forEach { (view, finishFlag, callback) ->
            (view.parent as? ViewGroup)?.removeView(view)
            page.addView(view)
            view.setOnClickListener {
                callback?.onClicked(context, view)
                if (finishFlag) dialog.cancel()
            }
        }
        dialog.setContentView(page)
        dialog.setOnCancelListener {
            authPage = null
            events?.onEvent(1, "login activity closed")
            listener.onResult(6002, "fetch loginToken canceled", null, null)
        }
        authPage = dialog
        dialog.show()
        events?.onEvent(2, "login activity started")
    }
}
