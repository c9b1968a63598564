/*
 * Function0 that builds a new VoiceStatusFragment on every invoke call.
 */
package com.jalvitra.shimi.core.ui.homepage

internal object VoiceStatusFragmentFactory : Function0<VoiceStatusFragment> {
    override fun invoke(): VoiceStatusFragment = VoiceStatusFragment()
}
