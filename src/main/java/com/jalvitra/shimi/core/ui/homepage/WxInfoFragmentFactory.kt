/*
 * Returns a new UserWxInfoFragment from its newInstance factory on each call.
 */
package com.jalvitra.shimi.core.ui.homepage

object WxInfoFragmentFactory : () -> UserWxInfoFragment {
    override fun invoke(): UserWxInfoFragment = UserWxInfoFragment.newInstance()
}
