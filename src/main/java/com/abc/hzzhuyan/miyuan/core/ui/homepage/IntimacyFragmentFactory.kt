/*
 * Creates a new intimacy fragment on each call, with no arguments set.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import com.jalvitra.shimi.core.ui.homepage.IntimacyFragment

/**
 * 亲密度Fragment工厂
 */
object IntimacyFragmentFactory : () -> IntimacyFragment {
    override fun invoke(): IntimacyFragment {
        return IntimacyFragment()
    }
}
