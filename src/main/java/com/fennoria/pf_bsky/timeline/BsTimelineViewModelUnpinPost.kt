/*
 * Unpins a post for the account, shows a confirmation message, then reloads the given post and, on
 * a user-posts pane, the top posts list as well.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.pf_bsky.timeline.repository.BsPinRepository
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString
import resources.Res.string as ProviderRegistry4
import resources.providerUnPinned
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

// unpin する
suspend fun BsTimelineViewModel.unpinPost(
    accountIdWIN: AccountIdWIN,
    status: FeedDefsFeedViewPost
) {
    BsPinRepository(accountIdWIN, logger).unpin()

    pagerFragmentViewModel.showSnackbarOrToast(
        getString(ProviderRegistry4.providerUnPinned)
    )
    // Pauses 500 ms after the message before anything is reloaded.
    delay(500)

    reloadStatusIn(status)

    if (pagerFragmentViewModel.paneType == PaneType.BS_USER_POSTS) {
        reloadTopPostsKeepPos()
    }
}
