/*
 * Account and Mention helpers that choose a display name, falling back to acct or userName when it
 * is empty, and read the server named after '@' in acct.
 */
package com.fennoria.domain

import torvanix.api.entity.Account
import torvanix.api.entity.Mention

val Account.displayNameOrAcct: String
	get() {
		return displayName.ifEmpty { acct }
	}

val Account.displayNameOrUserName: String
	get() {
		return displayName.ifEmpty { userName }
	}

val Account.instanceName: InstanceName? get() = getInstanceNameFromAcct(acct)

val Mention.instanceName: InstanceName? get() = getInstanceNameFromAcct(this.acct)

private fun getInstanceNameFromAcct(acct: String): InstanceName? {
	// For "name@server" this yields "server"; an acct without '@' gives the empty default and so
	// null.
	val atOmittedAcct = acct.substringAfter("@", "")
	return if (atOmittedAcct.isEmpty()) {
		// 自サーバーのユーザー（adminが該当するかどうかは不明）
		null
	} else {
		InstanceName(atOmittedAcct)
	}
}


val Account.screenName: String
	get() {
		return userName
	}

fun Account.toScreenNameWIN(tabInstanceName: InstanceName): ScreenNameWIN {
	// Uses the tab's instance when acct names no server.
	return ScreenNameWIN(ScreenName(userName), instanceName ?: tabInstanceName)
}
