/*
 * Extension helpers over Mastodon-style Account, Status and Mention entities that unwrap boosts,
 * choose display text with fallbacks and take the host part of an acct. An acct without "@" yields
 * no instance name, so toFullAcct and toScreenNameWIN fill it in from the tab's InstanceName
 * passed by the caller.
 */
package com.fennoria.domain_fediverse

import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN

import torvanix.api.entity.Account
import torvanix.api.entity.Mention
import torvanix.api.entity.Status

fun Status.getBoostedStatusOrStatus(): Status {
    // A boost returns the boosted status, and any other status returns itself.
    return this.reblog ?: this
}

val Account.displayNameOrAcct: String
    get() {
        // A null or empty displayName falls back to acct, but a blank non-empty one such as " " is
        // kept.
        return this.displayName?.ifEmpty { acct } ?: acct
    }

val Account.displayNameOrUserName: String
    get() {
        return this.displayName?.ifEmpty { userName } ?: userName
    }

val Account.instanceName: InstanceName?
    get() {
        return this.acct.getInstanceNameFromAcct()
    }

// "user@host" -> "host"; a local acct without "@" has no instance name
private fun String.getInstanceNameFromAcct(): InstanceName? {
    val instanceName = this.substringAfter("@", "")
    return if (instanceName.isEmpty()) null else InstanceName(instanceName)
}

val Account.screenName: String
    get() = this.userName

val Status.isBoost: Boolean
    get() {
        return this.reblog != null
    }

fun Account.toFullAcct(tabInstanceName: InstanceName): String {
    return if (this.acct.contains("@")) {
        this.acct
    } else {
        this.acct + "@" + tabInstanceName.rawValue
    }
}

/**
 * Remote accounts keep their own host, and only an acct without "@" takes tabInstanceName.
 */
fun Account.toScreenNameWIN(tabInstanceName: InstanceName) = ScreenNameWIN(
    screenName = ScreenName(this.userName),
    instanceName = this.instanceName ?: tabInstanceName
)

val Mention.instanceName: InstanceName?
    get() {
        return this.acct.getInstanceNameFromAcct()
    }
