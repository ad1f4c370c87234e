/*
 * Removes one note from the account's Misskey favorites and reports whether it was removed or had
 * already been removed. startAsync wraps the request in FragmentCoroutineUtil2.networkLoading on
 * Dispatchers.IO, and doRemoveFavorite routes it through lastMisskeyRequestDelegate.withProfile. A
 * MisskeyException whose message contains NOT_FAVORITED becomes AlreadyRemoved, and every other
 * error is logged and rethrown.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import misskey4j.entity.Note
import misskey4j.MisskeyException
import misskey4j.Misskey
import jp.quasatro.util.MyLogger
import misskey4j.api.request.notes.NotesFavoritesDeleteRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MkyRemoveFavoriteActionUseCase(
    private val viewModel: TimelineViewModel,
    private val mStatus: Note,
    private val mAccountIdWIN: AccountIdWIN,
) {

    data class Result(
        val type: ResultType,
    )

    enum class ResultType {
        Removed,
        AlreadyRemoved,
    }

    private val logger: MyLogger = viewModel.logger

    private fun getStartLogMessage(): String {
        return "start"
    }

    private fun getDoneLogMessage(): String {
        return "done, start after logic"
    }

    suspend fun startAsync(): Result {
        logger.dd(::getStartLogMessage)
        try {
            FragmentCoroutineUtil2.networkLoading(viewModel.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val misskey = MisskeyUtil2.getMisskeyInstance(mAccountIdWIN, logger)
                    doRemoveFavorite(misskey)
                }
            }
            logger.dd(::getDoneLogMessage)
            // yield() checks for cancellation after the network call, so a cancelled caller gets
            // CancellationException instead of a Result.
            yield()
            return Result(ResultType.Removed)
        } catch (e: MisskeyException) {
            logger.w(e)
            yield()
            // A null message or any other server error fails this check and is rethrown.
            if (e.message?.contains("NOT_FAVORITED") == true) {
                return Result(ResultType.AlreadyRemoved)
            }
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    private suspend fun doRemoveFavorite(misskey: Misskey) {
        viewModel.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile("/mk/deleteFavorite", "deleteFavorite") {
            // For a renote the id comes from getRenotedNoteOrNote; otherwise the note's own id is
            // used.
            val noteIdToRemove = if (mStatus.isRenote()) {
                mStatus.getRenotedNoteOrNote().id
            } else {
                mStatus.id
            }
            val request = NotesFavoritesDeleteRequest().apply { noteId = noteIdToRemove }
            misskey.notes().favoritesDelete(request)
        }
    }
}
