/*
 * Extension helpers over Misskey Note and User entities that build profile URLs and names, parse
 * creation timestamps through CalckeyCompatUtil.parseDate, and tell plain renotes from quotes.
 * isRenote and hasQuote split notes that have a renote by whether they carry text or files, and
 * renotedNoteOrNote depends on isRenote.
 */
package com.fennoria.domain_fediverse

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN

import java.util.Date

import torvanix.api.entity.util.CalckeyCompatUtil

import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.Note
import misskey4j.entity.User

fun User.actualUrl(instanceName: InstanceName): String {
    // The user's own url comes first, then a URL built from the user's host, then one built from
    // the caller's instanceName for users with no host.
    return if (this.url != null) {
        this.url!!
    } else if (this.host != null) {
        "https://${this.host}/@${this.screenName}"
    } else {
        "https://${instanceName}/@${this.screenName}"
    }
}

val Note.createdAtAsDate: Date
    get() {
        return CalckeyCompatUtil.parseDate(this.createdAt)
    }

val User.displayName: String
    get() {
        return this.name ?: this.username
    }

val Note.hasQuote: Boolean
    get() {
        // Any text, even an empty string, or at least one file makes a renote a quote, so a note
        // with a renote is exactly one of hasQuote or isRenote.
        if (this.renote == null) return false
        if (this.text != null) return true
        if (this.files.isNotEmpty()) return true
        return false
    }

val Note.humanReadableContent: String
    get() {
        return this.text ?: ""
    }

val User.instanceName: InstanceName?
    get() {
        return this.host?.let { InstanceName(it) }
    }

val Note.renotedNoteOrNote: Note
    get() {
        // The !! holds because isRenote is only true when renote is non-null.
        return if (this.isRenote) this.renote!! else this
    }

val User.screenName: String
    get() {
        return this.username
    }

val User.screenNameWithHost: String
    get() {
        // A local user with no host gets the bare username, with no "@" suffix.
        return if (this.host != null) {
            "${this.username}@${this.host}"
        } else {
            this.username!!
        }
    }

val Note.isRenote: Boolean
    get() {
        return this.renote != null && this.text == null && this.files.isEmpty()
    }

val IFavoritesResponse.createdAtAsDate: Date
    get() {
        return CalckeyCompatUtil.parseDate(this.createdAt)
    }

val UsersReactionsResponse.createdAtAsDate: Date
    get() {
        return CalckeyCompatUtil.parseDate(this.createdAt)
    }
