/*
 * Requests all users for the given ids in one multi-user show call to the Misskey server and
 * returns the result as an array.
 */
package com.fennoria.publish_mky.worker

import misskey4j.Misskey
import misskey4j.api.request.users.UsersShowMultipleRequest
import misskey4j.api.response.users.UsersShowResponse

internal suspend fun fetchMentionUsers(
    misskey: Misskey,
    mentions: List<String>
): Array<UsersShowResponse> {
    val request = UsersShowMultipleRequest.builder()
        .userIds(mentions)
        .build()
    val responses = misskey.users().show(request).get()
    return responses
}
