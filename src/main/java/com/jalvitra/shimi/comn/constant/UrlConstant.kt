/*
 * Builds the user agreement and privacy policy addresses by calling FormatHelper.formatUrl again
 * on every call.
 */
package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.helper.FormatHelper

/** The agreements shown at login. */
object UrlConstant {
    fun getServiceAgreementUrl() = FormatHelper.formatUrl(UserAgreementUrl)

    fun getPrivacyPolicyUrl() = FormatHelper.formatUrl(PrivacyAgreementUrl)
}
