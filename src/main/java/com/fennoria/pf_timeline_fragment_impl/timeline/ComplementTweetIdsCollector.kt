/*
 * Receives each batch of tweet IDs and, when the complementary-fetcher config flag is on, reserves
 * them on the fragment's fetcher along with its activity; otherwise it only logs the batch size.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import com.fennoria.shared_core.TPConfig
import kotlinx.coroutines.flow.FlowCollector

internal class ComplementTweetIdsCollector(
        private val fragment: TimelineFragment
    ) : FlowCollector<List<Long>> {
        override suspend fun emit(value: List<Long>) {
            if (TPConfig.useTweetComplementaryFetcher.value) {
                // A detached fragment has a null activity, so the batch is then dropped without
                // logging or reserving.
                fragment.activity?.also { activity ->
                    fragment.logger.dd("newComplementTweetIds: ${value.size}, reserve")
                    fragment.tweetComplementaryDataFetcher.reserve(activity, value)
                }
            } else {
                fragment.logger.dd("newComplementTweetIds: ${value.size}, not reserve")
            }
        }
    }
