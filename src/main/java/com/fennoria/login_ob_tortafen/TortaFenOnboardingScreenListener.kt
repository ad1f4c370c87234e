/*
 * Click callbacks the onboarding screen sends for back, config and three service logins.
 */
package com.fennoria.login_ob_tortafen

@Suppress("TooManyFunctions")
interface TortaFenOnboardingScreenListener {
    fun onBackClick()
    fun onConfigClick()
    fun onLoginToMastodonClick()
    fun onLoginToMisskeyClick()
    fun onLoginToBlueskyClick()
}
