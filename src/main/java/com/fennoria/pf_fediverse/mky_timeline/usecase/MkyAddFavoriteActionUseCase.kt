/*
 * Adds a note to the account's Misskey favorites and reports whether it was newly added or already
 * there. startAsync wraps the work in the pager view model's network-loading helper and runs it on
 * the IO dispatcher. doAddFavorite sends the request through the last-request delegate's profiling
 * wrapper. A server error whose message contains ALREADY_FAVORITED becomes AlreadyFavorited; every
 * other failure is logged and rethrown.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import misskey4j.MisskeyException
import misskey4j.Misskey
import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import misskey4j.entity.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.api.request.notes.NotesFavoritesCreateRequest

class MkyAddFavoriteActionUseCase(
    private val viewModel: TimelineViewModel,
    private val mStatus: Note,
    private val mAccountIdWIN: AccountIdWIN
) {
    enum class ResultType {
        Favorited,
        AlreadyFavorited,
    }

    data class Result(
        val type: ResultType,
    )

    private val logger = viewModel.logger
    private suspend fun doAddFavorite(misskeyInstance: Misskey) {
        val targetStatus = mStatus
        val lastMisskeyRequestDelegate = viewModel.pagerFragmentViewModel.lastMisskeyRequestDelegate

        lastMisskeyRequestDelegate.withProfile(
            "/mk/createFavorite",
            "createFavorite"
        ) {
            // For a renote the favorite goes to the note it renotes, not to the renote wrapper
            // itself.
            val noteId = if (targetStatus.isRenote()) {
                targetStatus.getRenotedNoteOrNote().id
            } else {
                targetStatus.id
            }

            val req = NotesFavoritesCreateRequest()
            req.noteId = noteId
            misskeyInstance.notes().favoritesCreate(req)
        }
    }

    suspend fun startAsync(): Result {
        logger.dd { "start" }
        try {
            FragmentCoroutineUtil2.networkLoading(viewModel.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val mky = MisskeyUtil2.getMisskeyInstance(mAccountIdWIN, logger)
                    doAddFavorite(mky)
                }
            }
            logger.dd { "done, start after logic" }
            // yield() throws if the coroutine was cancelled while the request ran, so a cancelled
            // caller gets no result.
            yield()
            return Result(ResultType.Favorited)
        } catch (e: MisskeyException) {
            logger.w(e)
            yield()
            // The already-favorited case is found only by a substring of the exception message, so
            // a null message or other wording is rethrown.
            if (e.message?.contains("ALREADY_FAVORITED") == true) {
                return Result(ResultType.AlreadyFavorited)
            } else {
                throw e
            }
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }
}
