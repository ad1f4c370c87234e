/*
 * Searches for posts around a target post. A repository is given the post CID and the user's DID,
 * and it reports progress to the view model while it runs. When it finishes, the progress dialog
 * is closed. If a post CID is found, a target key is built and a SearchAroundPosts effect is
 * dispatched. Otherwise a not-found message is shown, with extra debug info in debug mode. Any
 * exception is logged, closes the dialog and is passed to the pager's exception handler.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.createdAtAsInstant
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.domain.util.TPDateTimeUtil2
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter2
import com.fennoria.pf_bsky.timeline.repository.SearchAroundPostsRepository2
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.getString
import resources.Res.string as SearchStrings
import resources.postNotFoundMessage

internal class StartSearchAroundPostsCoroutine(
        private val model: BsTimelineViewModel,
        private val searchParams: SearchAroundPostsPresenter2.SearchParams
) {
    suspend fun run() {
        try {
            val repository = SearchAroundPostsRepository2(
                model.logger,
                SearchAroundPostsProgressUpdater(model)::invoke,
                    model.accountIdWIN,
                    model.pagerFragmentViewModel,
                    searchParams.cid,
                    searchParams.user.did
            )
            // This suspends while progress flows through the updater, and the dialog is dismissed
            // only after it returns normally.
            repository.searchAsync(searchParams.user)
            model.searchProgressDialogPresenter.dismissDialog()

            val foundPostCid = repository.foundPostCid
            if (foundPostCid != null) {
                val foundPostKey = SearchAroundPostsPresenter2(model.logger).createSearchTargetKey(foundPostCid, searchParams)
                model.dispatch(BsTimelineViewModel.Effect.SearchAroundPosts(searchParams.user, foundPostKey))
                // Returning here skips the not-found message.
                return
            }
            
            model.logger.dd { "検索失敗: 投稿が見つかりませんでした" }

            // 未発見メッセージ
            val message = getSearchNotFoundMessage(
                    getString(SearchStrings.postNotFoundMessage, searchParams.user.handleWithoutDefaultDomain),
                    repository)
            model.simpleMessageDialogPresenter.showDialog(message = message)
        } catch (e: Exception) {
            model.logger.ee(e)
            // The dismissal is repeated here because an exception thrown by searchAsync or by the
            // code after it skips the dismissal above.
            model.searchProgressDialogPresenter.dismissDialog()
            model.pagerFragmentViewModel.handleException(e)
        }
    }

    // In debug mode, appends the time of the last searched post
    private fun getSearchNotFoundMessage(message: String, repository: SearchAroundPostsRepository2) : String {
        // Outside debug mode, the message is returned unchanged.
        if (!TkConfig.debugMode) {
            return message
        }
        return message + StringBuilder().apply {
            // If there is no last status, or it has no creation time, the builder stays empty and
            // nothing is appended to the message.
            repository.mLastStatus?.post?.createdAtAsInstant?.let {
                append("\n\nDebug Info:\nlast: ")
                append(TPDateTimeUtil2.formatDateTimeTextForDebug(it))
            }
        }.toString()
    }
}
