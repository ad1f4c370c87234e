/*
 * Runs a search for notes around a target note by a given user and reports the outcome. invoke
 * builds a SearchAroundNotesRepository2 whose progress callback feeds the view model, awaits
 * searchAsync, then closes the progress dialog. A found note id is dispatched as a
 * ShowSearchAroundTootsResult effect. Otherwise a failure message naming username@instance is
 * shown, and in debug mode the creation time of the last examined note is appended. Any exception
 * is logged, the progress dialog is closed and the error goes to
 * pagerFragmentViewModel.handleException.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.createdAtAsInstant
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.getString
import resources.Res.string as ProviderRegistry2
import resources.searchAroundTootsFailed

/**
 * 周辺ノート検索の実行と結果の表示
 */
internal class MkyTimelineViewModelStartSearchAroundNotes2(private val viewModel: MkyTimelineViewModel, private val searchParams: SearchAroundNotesPresenter2.SearchParams) {

    /**
     * Suspends until the search finishes, so it must be called from a coroutine. The progress
     * dialog is dismissed on success, on not-found and on exception.
     */
    suspend operator fun invoke() {
        try {

            val searchRepository = SearchAroundNotesRepository2(
                logger = viewModel.logger,
                publishProgress = { loaded, target -> viewModel.updateSearchProgressFromRepository(loaded, target) },
                tabAccountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                pagerFragmentViewModel = viewModel.pagerFragmentViewModel,
                mSearchTargetNoteId = searchParams.noteId,
                mUserId = searchParams.user.id
            )

            // 実行
            searchRepository.searchAsync(searchParams.user.toScreenNameWIN(viewModel.pagerFragmentViewModel.tabAccountInstanceName))

            // 処理完了
            viewModel.searchProgressDialogPresenter.dismissDialog()

            // デバッグログ
            if (searchRepository.foundNoteId != null) {
                viewModel.logger.dd {
                    "検索成功: foundNoteId=${searchRepository.foundNoteId}"
                }

                // 発見したノートの表示
                viewModel.dispatch(MkyTimelineViewModel.Effect.ShowSearchAroundTootsResult(searchParams.user, searchRepository.foundNoteId!!))
            } else {
                viewModel.logger.dd {
                    "検索失敗: ノートが見つかりませんでした"
                }

                // メッセージを表示
                var message = getString(ProviderRegistry2.searchAroundTootsFailed, searchParams.user.username + "@" + viewModel.pagerFragmentViewModel.tabAccountInstanceName.rawValue)
                // Stays empty unless debug mode is on and the repository recorded a last note that
                // has a creation time.
                var lastStatusErrorMessage = ""
                if (TkConfig.debugMode) {
                    // Debug: 検索のおおまかな範囲を表示する
                    searchRepository.mLastNote?.createdAtAsInstant?.let { lastDate ->
                        lastStatusErrorMessage += "\n\nDebug Info:\nlast: $lastDate"
                    }
                    message += lastStatusErrorMessage
                }
                // Reached only when the search completed without throwing but found no note.
                viewModel.simpleMessageDialogPresenter.showDialog(message = message)
            }

        } catch (e: Exception) {
            viewModel.logger.ee(e)
            viewModel.searchProgressDialogPresenter.dismissDialog()
            viewModel.pagerFragmentViewModel.handleException(e)
        }
    }
}
