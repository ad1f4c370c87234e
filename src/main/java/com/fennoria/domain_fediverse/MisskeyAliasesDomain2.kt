/*
 * Gathers Misskey note and user helpers: timestamps as epoch millis, URI and acct building, and
 * emoji list conversion. They also sort renotes apart from quotes. A note with a renote counts as
 * a plain renote only when it has no text and no files. Otherwise it is a quote, so isRenote and
 * getHasQuote never both hold. getRenotedNoteOrNote and isRenoteByMe build on isRenote.
 */
package com.fennoria.domain_fediverse

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import misskey4j.entity.Emoji
import misskey4j.entity.Note as MkyNote
import misskey4j.api.response.i.IFavoritesResponse
import torvanix.api.entity.util.CalckeyCompatUtil
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.User as MisskeyUser

fun IFavoritesResponse.getCreatedAtAsEpochMillis(): Long? {
    return CalckeyCompatUtil.parseDateStringAsEpochMillis(createdAt)
}

fun MkyNote.getCreatedAtAsEpochMillis(): Long? {
    return CalckeyCompatUtil.parseDateStringAsEpochMillis(createdAt)
}

fun UsersReactionsResponse.getCreatedAtAsEpochMillis(): Long? {
    return createdAt?.let { CalckeyCompatUtil.parseDateStringAsEpochMillis(it) }
}

fun MkyNote.actualUri(instanceName: InstanceName): String {
    return uri ?: "https://${instanceName.rawValue.lowercase()}/notes/${id}"
}

fun MisskeyUser.getDisplayNameOrUserName() = getDisplayName()

fun MisskeyUser.getInstanceName(): InstanceName? {
    return if (host != null) InstanceName(host!!) else null
}

fun MisskeyUser.getScreenName() = username

fun MisskeyUser.getScreenNameWithHost(): String {
    return if (host != null) {
        "${username}@$host"
    } else {
        username
    }
}

fun MisskeyUser.getAcct(): String = this.getScreenNameWithHost()

fun MisskeyUser.getDisplayName(): String {
    return name ?: username
}

fun MisskeyUser.getEmojisOrEmpty(): List<Emoji> {
    return this.emojis?.toList() ?: emptyList()
}

fun MkyNote.getEmojisOrEmpty(): List<Emoji> {
    return this.emojis?.toList() ?: emptyList()
}

/**
 * True for a renote that adds text or at least one file; a renote with neither is a plain renote
 * instead.
 */
fun MkyNote.getHasQuote(): Boolean {
    return (this.renote != null) &&
            (this.text != null || !this.files.isNullOrEmpty())
}


fun MkyNote.getHumanReadableContent(): String {
    // 本文がある → 本文
    return this.text ?: ""
}

fun MkyNote.getRenotedNoteOrNote(): MkyNote {
    return if (this.isRenote()) {
        // isRenote has just confirmed renote is non-null, so the !! cannot hit null here.
        this.renote!!
    } else {
        this
    }
}

/**
 * The extension and this top-level function would both compile to the same static method with a
 * MkyNote parameter. The distinct JVM name avoids that clash.
 */
@JvmName("getRenotedNoteOrNoteOf") fun getRenotedNoteOrNote(note: MkyNote): MkyNote = note.getRenotedNoteOrNote()

fun MkyNote.getReactionEmojisOrEmpty(): List<Emoji> {
    // Each name-to-url entry of the reactionEmojis map becomes a new Emoji object; a null map
    // gives an empty list.
    return this.reactionEmojis?.map { (n, u) -> Emoji().apply { name = n; url = u } } ?: emptyList()
}

fun MkyNote.isRenote(): Boolean {
    return (this.renote != null) &&
            (this.text == null) &&
            (this.files.isNullOrEmpty())
}

/**
 * Only plain renotes count; a quote by the same user returns false.
 */
fun MkyNote.isRenoteByMe(account: AccountIdWIN): Boolean {
    return this.isRenote() && (this.userId == account.accountId.rawValue)
}

/**
 * 引数のアカウントを ScreenNameWIN（ユーザ名、インスタンス名）に(Misskey)
 * Account からの変換 toScreenNameWIN のMisskey実装
 */
fun MisskeyUser.toScreenNameWIN(nowAccount: InstanceName): ScreenNameWIN {
    // Local users have no host, so the current instance is used as their instance.
    return ScreenNameWIN(ScreenName(this.getScreenName()), this.getInstanceName() ?: nowAccount)
}
