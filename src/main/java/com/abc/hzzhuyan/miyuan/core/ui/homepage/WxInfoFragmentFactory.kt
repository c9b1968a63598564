/*
 * Returns a new user WeChat info fragment from its newInstance factory on every call.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import com.jalvitra.shimi.core.ui.homepage.UserWxInfoFragment

/**
 * 微信信息Fragment工厂
 */
object WxInfoFragmentFactory : () -> UserWxInfoFragment {
    override fun invoke(): UserWxInfoFragment {
        return UserWxInfoFragment.newInstance()
    }
}
