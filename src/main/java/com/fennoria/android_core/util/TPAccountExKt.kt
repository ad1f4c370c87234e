/*
 * Provides account checks: a nullable account counts as cookie-authenticated when twitterCookie is
 * set, and API availability is decided per consumer key by FlavorConstants.
 */
package com.fennoria.android_core.util

import com.fennoria.domain.TwitterAccount

fun TwitterAccount?.isCookieAuth(): Boolean {
    return this?.twitterCookie != null
}

fun TwitterAccount.isEnableV2API(): Boolean =
    SharedUtil.flavorConstants.isEnableV2API(this.consumerKey)

fun TwitterAccount.isEnableDMAPI(): Boolean =
    SharedUtil.flavorConstants.isEnableDMAPI(this.consumerKey)
