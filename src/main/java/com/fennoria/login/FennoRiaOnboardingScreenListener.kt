/*
 * Callbacks the onboarding screen raises, implemented by the onboarding activity.
 */
package com.fennoria.login

interface FennoRiaOnboardingScreenListener {
    fun onLoginToMastodonClick()
    fun onLoginToMisskeyClick()
    fun onLoginToBlueskyClick()
    fun onConfigClick()
    fun onOpenBrowser(url: String)
}
