/*
 * Callbacks the onboarding screen fires for its four user actions.
 */
package com.fennoria.login

interface TortaFenOnboardingScreenListener {
    fun onLoginToMisskeyClick()
    fun onLoginToMastodonClick()
    fun onLoginToBlueskyClick()
    fun onConfigClick()
}
