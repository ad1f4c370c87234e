/*
 * Suspends while collecting complement tweet ID lists from the pager view model, handing each to
 * ComplementTweetIdsCollector.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

internal suspend fun TimelineFragment.collectComplementTweetIds() {
        pagerFragmentViewModel
                .newComplementTweetIdsEvent
                .collect(ComplementTweetIdsCollector(fragment = this)) }
