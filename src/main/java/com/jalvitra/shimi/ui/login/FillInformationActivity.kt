/*
 * Collects a nickname, a gender and an optional invite code after login, and sends them to
 * FillInformationViewModel.complete. The intent extras decide which sections show: the gender
 * choice appears only with confirmSex, and the invite-code field only with needInviteCode. On
 * completed, the login is finalized, the main screen opens and this one closes. Back never leaves
 * directly; it shows a cancel-confirm dialog chosen by gender.
 */
package com.jalvitra.shimi.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.ext.gone
import com.jalvitra.shimi.comn.ext.showDialog
import com.jalvitra.shimi.comn.ext.singleClick
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.login.LoginManager
import com.jalvitra.shimi.viewmodel.FillInformationViewModel

/**
 * Registration after the first login: nickname, gender (when the account has none yet) and, when
 * asked for, an invite code. Leaving asks first, in the dialog that fits the chosen gender.
 */
class FillInformationActivity : BaseActivity() {
    companion object {
        /**
         * The extra keys here must match the ones initViews reads.
         */
        fun start(context: Context, needInviteCode: Boolean, inviteCode: String, confirmSex: Boolean) {
            context.startActivity(Intent(context, FillInformationActivity::class.java)
                .putExtra("needInviteCode", needInviteCode)
                .putExtra("inviteCode", inviteCode)
                .putExtra("confirmSex", confirmSex))
        }
    }

    private val viewModel: FillInformationViewModel by viewModels()

    /**
     * Stays empty until a gender button is tapped, unless confirmSex is false, in which case it
     * takes the account's gender.
     */
    private var gender = ""

    override fun getLayoutId(): Int = R.layout.act_fill_information

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        if (intent.getBooleanExtra("confirmSex", false)) {
            val male = findViewById<View>(R.id.tv_male)
            val female = findViewById<View>(R.id.tv_female)
            // The two buttons act as a radio pair: selecting one clears the other.
            male.singleClick { gender = "Male"; male.isSelected = true; female.isSelected = false }
            female.singleClick { gender = "Female"; female.isSelected = true; male.isSelected = false }
        } else {
            gender = AccountSession.gender
            findViewById<View>(R.id.ll_sex).gone()
        }
        val inviteCode = findViewById<EditText>(R.id.et_invite_code)
        // When no invite code is needed, the field is hidden rather than removed.
        if (intent.getBooleanExtra("needInviteCode", false)) inviteCode.setText(intent.getStringExtra("inviteCode")) else inviteCode.gone()
        val nickname = findViewById<EditText>(R.id.et_nickname)
        findViewById<View>(R.id.tv_submit).singleClick {
            viewModel.complete(nickname.text.toString().trim(), gender, inviteCode.text.toString().trim())
        }
        // Only true moves focus back to the nickname, so the user can fix it.
        viewModel.continueFill.observe(this) { if (it == true) nickname.requestFocus() }
        viewModel.completed.observe(this) {
            // completeLogin runs before navigation, so the main screen starts with the login
            // finished.
            LoginManager.completeLogin()
            ARouter.getInstance().build(RouterPaths.MAIN_ACTIVITY_PATH).navigation()
            finish()
        }
    }

    /**
     * super is not called, so back only opens the dialog.
     */
    override fun onBackPressed() {
        // An empty gender, meaning no choice yet, falls to the generic cancel dialog.
        val dialog = when (gender) {
            "Male" -> FillInformationCancelConfirmMaleFragment()
            "Female" -> FillInformationCancelConfirmFragment()
            else -> CompleteCancelConfirmFragment()
        }
        dialog.showDialog(this, "CancelConfirm")
    }
}
