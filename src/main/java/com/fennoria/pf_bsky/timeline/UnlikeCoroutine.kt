/*
 * Unlikes a post for the given account, shows a completion snackbar or toast, and removes the post
 * from the like tab. Unless this pane is the like tab, it then waits briefly and reloads the post.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.getKey
import com.fennoria.pf_bsky.timeline.repository.BsLikeRepository
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString
import resources.Res.string as PostStrings
import resources.unlikeDoneMessage
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class UnlikeCoroutine(
        private val accountIdWIN: AccountIdWIN,
        private val model: BsTimelineViewModel,
        private val status: FeedDefsFeedViewPost
) {
    suspend fun run() {
        val repository = BsLikeRepository(accountIdWIN, model.logger)
        // The like record URI comes from the viewer state, and it is null when the viewer or its
        // like is absent. It is passed to unlike as it is.
        val likeUri = status.post.viewer?.like
        repository.unlike(likeUri)

        // 完了メッセージ(Snackbar)
        model.pagerFragmentViewModel.showSnackbarOrToast(getString(PostStrings.unlikeDoneMessage))

        val statusKey = status.getKey()
        model.removeFromLikeTab(statusKey, accountIdWIN)

        // like タブなら更新しない
        if (model.paneInfo.type == PaneType.BS_LIKE) {
            return
        }

        // リロード
        delay(500)
        // The reload runs after the pause, so it reads the post only after the unlike call has
        // returned.
        model.reloadStatusIn(status)
    }
}
