/*
 * Provides Mastodon helpers that unwrap boosts and fall back between account name fields. They
 * also derive an instance name from the acct string, shared by Account and Mention through one
 * private parser.
 */
package com.fennoria.domain_fediverse

import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import torvanix.api.entity.Account
import torvanix.api.entity.Mention
import torvanix.api.entity.Status

/**
 * A boost carries the boosted post in reblog, so the inner status is returned; a plain status
 * returns itself.
 */
fun getBoostedStatusOrStatus(status: Status) = status.reblog ?: status

fun Account.getDisplayNameOrAcct(): String {
    return if (displayName.isEmpty()) acct else displayName
}

fun Account.getDisplayNameOrUserName(): String {
    return if (displayName.isEmpty()) userName else displayName
}

fun Account.getInstanceName() = getInstanceNameFromAcct(acct)

private fun getInstanceNameFromAcct(acct: String): InstanceName? {
    val hostName = acct.substringAfter("@", "")
    return if (hostName.isEmpty()) {
        null
    } else {
        InstanceName(hostName)
    }
}

fun Account.getScreenName() = userName

fun isBoost(status: Status) = status.reblog != null

fun Mention.getInstanceName(): InstanceName? {
    val acct = this.acct
    return getInstanceNameFromAcct(acct)
}
