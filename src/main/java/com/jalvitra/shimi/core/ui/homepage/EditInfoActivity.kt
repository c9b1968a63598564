package com.jalvitra.shimi.core.ui.homepage

import androidx.appcompat.app.AppCompatActivity
import com.jalvitra.shimi.comn.bean.beans.ProfessionInfo
import com.jalvitra.shimi.comn.bean.beans.SchoolInfo
import com.jalvitra.shimi.comn.bean.beans.UserProcessBean
import com.jalvitra.shimi.comn.bean.beans.WxInfoBean
import com.jalvitra.shimi.comn.bean.forms.UpdateUserInfoForm
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditInfoActivity : AppCompatActivity() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userInfoUpdate(event: UpdateUserInfoForm) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userProcessChange(event: UserProcessBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun schoolChange(event: SchoolInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun professChange(event: ProfessionInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateWxSuccess(event: WxInfoBean) {
    }
}
