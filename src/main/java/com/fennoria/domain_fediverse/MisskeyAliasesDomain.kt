package com.fennoria.domain_fediverse

import com.fennoria.domain.InstanceName
import misskey4j.entity.Note as MkyNote
import misskey4j.api.response.i.IFavoritesResponse as MkyFavorite
import java.util.Date
import torvanix.api.entity.util.CalckeyCompatUtil
import misskey4j.api.response.notes.UsersReactionsResponse as MkyUserReaction
import misskey4j.api.response.users.UsersShowResponse as MisskeyUserDetail

fun MkyNote.getCreatedAtAsDate() = CalckeyCompatUtil.parseDateStringAsEpochMillis(createdAt)
    ?.let { Date(it) }

fun MkyFavorite.getCreatedAtAsDate() = CalckeyCompatUtil.parseDateStringAsEpochMillis(createdAt)
    ?.let { Date(it) }

/**
 * A missing date is passed as an empty string to the parser.
 */
fun MkyUserReaction.getCreatedAtAsDate() = CalckeyCompatUtil.parseDateStringAsEpochMillis(createdAt ?: "")
    ?.let { Date(it) }

/**
 * Prefers the user's own url, then the remote host, then the current instance.
 */
fun MisskeyUserDetail.actualUrl(instanceName: InstanceName) = url ?: host?.let { "https://$it/@${getScreenName()}" } ?: "https://${instanceName}/@${getScreenName()}"
