/*
 * Converts Misskey date strings to Date through the shared epoch-millis parser and builds a
 * profile URL with fallbacks. When the parser returns null, the Date result is also null.
 */
package com.fennoria.domain_fediverse

import com.fennoria.domain.InstanceName
import misskey4j.entity.Note as MkyNote
import misskey4j.api.response.i.IFavoritesResponse
import java.util.Date
import torvanix.api.entity.util.CalckeyCompatUtil
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.api.response.users.UsersShowResponse

fun MkyNote.getCreatedAtAsDate() = CalckeyCompatUtil.parseDateStringAsEpochMillis(createdAt)
    ?.let { Date(it) }

fun IFavoritesResponse.getCreatedAtAsDate() = CalckeyCompatUtil.parseDateStringAsEpochMillis(createdAt)
    ?.let { Date(it) }

/**
 * A null createdAt is passed to the parser as an empty string rather than skipped.
 */
fun UsersReactionsResponse.getCreatedAtAsDate() = CalckeyCompatUtil.parseDateStringAsEpochMillis(createdAt ?: "")
    ?.let { Date(it) }

fun UsersShowResponse.actualUrl(instanceName: InstanceName) = url ?: host?.let { "https://$it/@${getScreenName()}" } ?: "https://${instanceName}/@${getScreenName()}"
