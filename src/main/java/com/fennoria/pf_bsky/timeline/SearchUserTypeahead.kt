/*
 * Sends one typeahead actor search for the query text and returns the raw response, which
 * quickSearchActorsWithRetry unwraps into its actor list.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorSearchActorsTypeaheadRequest
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorSearchActorsTypeaheadResponse
import work.socialhub.kbsky.api.entity.share.Response

/**
 * 簡易ユーザーを検索します
 */
internal suspend fun searchUserTypeahead(client: BlueskyClient, text: String): Response<ActorSearchActorsTypeaheadResponse> {
    val request = client.bluesky.actor().searchActorsTypeahead(ActorSearchActorsTypeaheadRequest(client.authProvider).also {
        it.q = text
        // Caps each request at 8 suggested actors.
        it.limit = 8
    })
    return request
}
