/*
 * Removes the bookmark on one timeline entry, shows a done message and drops the entry, by its
 * key, from the bookmark tab. Outside a BS_BOOKMARK pane it then waits half a second and reloads
 * the entry.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.getKey
import com.fennoria.pf_bsky.timeline.repository.BsBookmarkRepository
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.bsky_done_delete_bookmark
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class DeleteBookmarkCoroutine(
    private val accountIdWIN: AccountIdWIN,
    private val viewModel: BsTimelineViewModel,
    private val status: FeedDefsFeedViewPost,
) {
    suspend operator fun invoke() {
        val repo = BsBookmarkRepository(accountIdWIN, viewModel.logger)
        // Only the uri is sent, and it is asserted non-null, so a missing uri throws before the
        // message.
        repo.unbookmark(status.post.uri!!)
        viewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.bsky_done_delete_bookmark))
        val statusId = status.getKey()
        viewModel.removeFromBookmarkTab(statusId, accountIdWIN)
        if (viewModel.paneInfo.type == PaneType.BS_BOOKMARK) {
            // ブックマークタブのときは、リロードしなくていい
        } else {
            delay(500L)
            // The Boolean from reloadStatusIn is discarded here, while the add-bookmark path
            // returns it.
            viewModel.reloadStatusIn(status)
        }
    }
}
