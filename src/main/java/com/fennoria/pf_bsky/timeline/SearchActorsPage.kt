/*
 * Fetches one page of actor search results for the query text, continuing from the cursor held in
 * the given pager data.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BsPagerListData
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorSearchActorsRequest
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorSearchActorsResponse
import work.socialhub.kbsky.api.entity.share.Response

/**
 * ユーザーを検索します。
 */
private suspend fun searchActorsPage(client: BlueskyClient, text: String, pagerListData: BsPagerListData?): Response<ActorSearchActorsResponse> {
    val request = client.bluesky.actor().searchActors(ActorSearchActorsRequest(client.authProvider).also {
        it.q = text
        // A null pagerListData or pager gives a null cursor, so the search starts from the
        // beginning.
        it.cursor = pagerListData?.pager?.cursor
    })
    return request
}
