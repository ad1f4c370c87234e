/*
 * Follows, unfollows or checks the follow state of a hashtag on the Mastodon server for the
 * account of this tab. Each method wraps the call in Stats.useNetworkConnection and runs it on
 * Dispatchers.Default. The caller suspends until the value returns.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.Stats
import com.fennoria.pf_api.PagerFragmentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MstFollowHashtagUseCase(private val viewModel: PagerFragmentViewModel) {
    private val logger = viewModel.logger

    suspend fun followHashtagAsync(hashtag: String) {
        Stats.useNetworkConnection {
            withContext(Dispatchers.Default) {
                // The client is built on each call from viewModel.tabAccountIdWIN as it is at that
                // moment, so the current tab account is used.
                TorvanixUtil2.getMastodonClient(viewModel.tabAccountIdWIN, logger)
                    .tags
                    .followTag(hashtag)
                    .executeAndGetValue()
            }
        }
    }

    suspend fun isFollowingAsync(hashtag: String): Boolean {
        val result = Stats.useNetworkConnection {
            withContext(Dispatchers.Default) {
                TorvanixUtil2.getMastodonClient(viewModel.tabAccountIdWIN, logger)
                    .tags
                    .getTag(hashtag)
                    .executeAndGetValue()
            }
        }
        // The caller gets only the following flag from the tag fetched by getTag.
        return result.following
    }

    suspend fun unfollowHashtagAsync(hashtag: String) {
        Stats.useNetworkConnection {
            withContext(Dispatchers.Default) {
                TorvanixUtil2.getMastodonClient(viewModel.tabAccountIdWIN, logger)
                    .tags
                    .unfollowTag(hashtag)
                    .executeAndGetValue()
            }
        }
    }
}
