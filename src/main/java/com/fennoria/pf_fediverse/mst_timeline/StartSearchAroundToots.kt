/*
 * Searches for posts around a given status of one user and reports progress into the search
 * progress dialog. The repository object performs the search. Afterwards the progress dialog is
 * closed, and either a result effect carrying the found status id is dispatched or a not-found
 * message dialog is shown. Any exception is logged, closes the progress dialog and is handed to
 * the pager view model.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.domain.util.TPDateTimeUtil2
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2
import jp.quasatro.util.TkConfig
import res.Res.string as SearchStrings
import res.searchAroundNotFoundMessage
import org.jetbrains.compose.resources.getString
import kotlinx.datetime.toStdlibInstant

suspend fun MstTimelineViewModel.searchAroundTootsBlock(searchParams: SearchAroundTootsPresenter2.SearchParams) {
    try {
        // The callback receives the current count and the previous result count, and forwards both
        // to the progress dialog while searchAsync runs.
        val presenter = SearchAroundTootsRepository2(
            logger,
            { count, prevResultCount -> searchProgressDialogPresenter.updateSearchProgress(count, prevResultCount) },
            pagerFragmentViewModel.tabAccountIdWIN,
            pagerFragmentViewModel,
            searchParams.statusId,
            searchParams.user.id,
        )
        presenter.searchAsync(searchParams.user)
        // The dialog is closed before the result is checked, so it goes away on both success and
        // not-found.
        searchProgressDialogPresenter.dismissDialog()
        if (null != presenter.foundStatusId) {
            // 検索成功
            logger.dd { "検索成功: foundStatusId=${presenter.foundStatusId}" }
            dispatch(
                MstTimelineViewModel.Effect.ShowSearchAroundTootsResult(
                    searchParams.user,
                    presenter.foundStatusId!!
                )
            )
        } else {
            // 見つからなかった
            logger.dd { "検索失敗: 投稿が見つかりませんでした" }
            // The user is shown as their acct, then @, then the tab account's instance name.
            val message = getString(SearchStrings.searchAroundNotFoundMessage, searchParams.user.acct + "@" + pagerFragmentViewModel.tabAccountInstanceName.rawValue) +
                if (TkConfig.debugMode) {
                    buildString {
                        // In debug mode, the creation time of presenter.mLastStatus is appended.
                        // When there is no such status, the builder stays empty and nothing is
                        // added.
                        presenter.mLastStatus?.createdAtAsInstant?.let {
                            this.append("\n\nDebug Info:\nlast: ")
                            this.append(TPDateTimeUtil2.formatDateTimeTextForDebug(it.toStdlibInstant()))
                        }
                    }
                } else ""
            simpleMessageDialogPresenter.showDialog(message = message)
        }
    } catch (e: Exception) {
        logger.ee(e)
        // The progress dialog is closed here too, because an exception skips the dismissal above.
        searchProgressDialogPresenter.dismissDialog()
        pagerFragmentViewModel.handleException(e)
    }
}
