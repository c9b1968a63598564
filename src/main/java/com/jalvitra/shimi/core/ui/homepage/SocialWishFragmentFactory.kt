/*
 * Function0 that builds a new EditSocialWishFragment on every invoke call.
 */
package com.jalvitra.shimi.core.ui.homepage

internal object SocialWishFragmentFactory : Function0<EditSocialWishFragment> {
    override fun invoke(): EditSocialWishFragment = EditSocialWishFragment()
}
