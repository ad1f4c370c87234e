/*
 * Extension helpers over Misskey-style Note and User entities that supply missing values: fallback
 * URLs built from an instance name, empty lists for absent emoji collections, a username when
 * there is no display name, and created-at strings turned into epoch milliseconds through
 * CalckeyCompatUtil. They also sort renotes into two kinds. A renote with text or files is a
 * quote, and a renote with neither is a pure renote.
 */
package com.fennoria.domain_fediverse

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN

import misskeycommon.Timestamped

import misskeyentity.Emoji
import misskeyentity.Note

import torvanix.api.entity.util.CalckeyCompatUtil

import misskeyuser.User

import misskeymodel.CreatedAtHolder

/**
 * Uses uri when present; otherwise builds a note link from the instance name and the note id.
 */
fun Note.actualUri(instanceName: InstanceName): String =
    uri ?: "https://${instanceName}/notes/${id}"


/**
 * Exclusive with isRenote, since both need renote, and a null text with a null or empty files list
 * makes it a pure renote instead.
 */
val Note.hasQuote: Boolean
    get() = this.renote != null && (this.text != null || (!this.files.isNullOrEmpty()))


// 投稿本文テキスト
val Note.humanReadableContent: String
    get() = this.text ?: ""

/**
 * Remote users (host set) link to their own host; local users link to the given instance.
 */
fun User.actualUrl(instanceName: InstanceName): String =
    if (host != null) {
        "https://${host}/@${this.getScreenName()}"
    } else {
        "https://${instanceName}/@${this.getScreenName()}"
    }


/**
 * createdAt may be null here, which gives null rather than calling the parser.
 */
fun Timestamped.getCreatedAtAsEpochMillis() = this.createdAt?.let { CalckeyCompatUtil.parseDateStringAsEpochMillis(it) }

fun Note.getCreatedAtAsEpochMillis() = CalckeyCompatUtil.parseDateStringAsEpochMillis(this.createdAt)

fun CreatedAtHolder.getCreatedAtAsEpochMillis() = CalckeyCompatUtil.parseDateStringAsEpochMillis(this.createdAt)




val Note.isRenote: Boolean
    get() = this.renote != null && this.text == null && this.files.isNullOrEmpty()

/**
 * Only pure renotes count, and their userId is compared with the account's raw id.
 */
fun Note.isRenoteByMe(accountIdWIN: AccountIdWIN): Boolean {
    return isRenote && userId == accountIdWIN.accountId.rawValue
}

/**
 * Unwraps one level only; quotes and plain notes come back unchanged.
 */
fun Note.getRenotedNoteOrNote(): Note {
    var origNote = this
    if (origNote.isRenote) {
        origNote = origNote.renote!!
    }
    return origNote
}


val Note.emojisOrEmpty: List<Emoji>
    get() = emojis?.items?.toList() ?: listOf()

val Note.reactionEmojisOrEmpty: List<Emoji>
    get() = reactionEmojis?.items?.toList() ?: listOf()

val User.emojisOrEmpty: List<Emoji>
    get() = emojis?.items?.toList() ?: listOf()

val User.acct: String
    get() = this.screenNameWithHost

val User.screenNameWithHost: String
    get() = if (this.host != null) "${this.username}@${this.host}" else this.username

/**
 * The user's own host wins over the tab's instance, so remote users keep their home instance.
 */
fun User.toScreenNameWIN(tabInstanceName: InstanceName): ScreenNameWIN {
    return ScreenNameWIN(
        ScreenName(this.getScreenName()),
        this.instanceName ?: tabInstanceName
    )
}

fun User.getDisplayNameOrUserName(): String {
    return this.name ?: this.username
}

fun User.getDisplayName(): String {
    return this.name ?: this.username
}

fun User.getScreenName(): String {
    return this.username
}

/**
 * Null for local users, which makes toScreenNameWIN fall back to the tab instance.
 */
val User.instanceName: InstanceName?
    get() = host?.let { InstanceName(it) }
