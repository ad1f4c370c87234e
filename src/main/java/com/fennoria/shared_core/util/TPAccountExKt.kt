/*
 * Display and capability helpers for accounts: the alias is preferred for display, and API
 * features are looked up per consumer key in the flavor constants.
 */
package com.fennoria.shared_core.util

import com.fennoria.android_core.util.SharedUtil
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TwitterAccount

fun TPAccount.getAccountAliasOrScreenName(): String {
    // With no alias, the screen name is prefixed with "@".
    return accountAlias ?: ("@" + screenNameWIN.stripTwTaiBsInstance)
}

/**
 * The property's getter would otherwise compile to the same JVM signature as
 * getAccountAliasOrScreenName(), so it needs its own name.
 */
@get:JvmName("accountAliasOrScreenNameProperty")
val TPAccount.accountAliasOrScreenName: String
    get() = getAccountAliasOrScreenName()

/**
 * A null receiver gives false rather than throwing.
 */
fun TwitterAccount?.isCookieAuth(): Boolean {
    return this?.twitterCookie != null
}

fun TwitterAccount.isEnableDMAPI(): Boolean {
    return SharedUtil.flavorConstants.isEnableDMAPI(consumerKey)
}

fun TwitterAccount.isEnableV2API(): Boolean {
    return SharedUtil.flavorConstants.isEnableV2API(consumerKey)
}
