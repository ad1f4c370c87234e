/*
 * Deletes a post on the server through a client call that refreshes authentication automatically,
 * then removes the post's cached row from the tab's local store. The work runs in the network
 * coroutine context. The database removal follows the API call and is skipped when no tab key was
 * given. The block ends in true once both steps have run.
 */
package com.fennoria.pf_bsky.timeline.usecase

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import com.fennoria.domain_bsky.getKey
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedDeletePostRequest
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsDeletePostUseCase(
    private val tabAccountIdWIN: AccountIdWIN,
    private val tabDataStore: TabDataStore,
    private val tabKey: TabKey?,
    private val logger: MyLogger,
) {

    suspend fun deletePost(post: FeedDefsFeedViewPost): Boolean {
        return CoroutineUtil2.withNetworkContext {
            Bsky4JUtil2.executeWithAutoRefresh(tabAccountIdWIN, logger) { bskyClient ->
                val postUri = post.post.uri
                bskyClient.bluesky.feed().deletePost(
                    FeedDeletePostRequest(bskyClient.authProvider).also {
                        it.uri = postUri
                    }
                )
            }

            // The key is derived from the post with getKey, and the same key identifies the stored
            // status row.
            deleteFromDatabase(post.getKey())
            logger.dd { "Post deleted: ${post.getKey()}" }
            true
        }
    }

    /**
     * With a null tabKey there is no tab to clean up, so this does nothing.
     */
    private fun deleteFromDatabase(statusKey: String) {
        tabKey?.let { tabKeyNotNull ->
            tabDataStore.deleteStatusRecord(
                tabAccountIdWIN,
                tabKeyNotNull,
                statusKey,
                RowType.BS_STATUS
            )
            logger.dd { "Deleted from DB: statusKey=$statusKey, tabKey=$tabKeyNotNull" }
        }
    }
}
