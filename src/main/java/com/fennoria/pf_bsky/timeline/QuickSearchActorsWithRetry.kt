package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.Bsky4JUtil2
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView

/**
 * リトライをつけて簡易ユーザー検索を実行
 */
internal suspend fun quickSearchActorsWithRetry(
    model: BsTimelineFragmentViewModel,
    text: String
): List<ActorDefsProfileView> =
    Bsky4JUtil2.executeWithAutoRefresh(model.pagerFragmentViewModel.tabAccountIdWIN, model.logger) { client ->
        searchUserTypeahead(client, text)
    }.data.actors
