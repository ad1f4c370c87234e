/*
 * Undoes a renote on Misskey for one account and reports the result to a timeline view model.
 * startAsync wraps the work in the pager's networkLoading helper on the IO dispatcher, builds a
 * client for the account and calls doUnboost. doUnboost sends the unrenote request under a request
 * profile and then records the note's deletion in the database. Failures are logged and rethrown
 * to the caller.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import misskey4j.entity.Note
import misskey4j.MisskeyException
import misskey4j.Misskey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.api.request.notes.NotesUnrenoteRequest

class MkyUnrenoteActionUseCase(
    private val viewModel: TimelineViewModel,
    private val mNote: Note,
    private val mAccountIdWIN: AccountIdWIN,
) {
    private val logger = viewModel.logger

    enum class Result {
        Unrenoted,
        AlreadyUnrenoted,
    }

    suspend fun startAsync(): Result {
        logger.dd { "start" }
        return try {
            // The database save in doUnboost also runs inside this networkLoading block, not only
            // the network request.
            FragmentCoroutineUtil2.networkLoading(viewModel.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val misskey = MisskeyUtil2.getMisskeyInstance(mAccountIdWIN, logger)
                    doUnboost(misskey)
                }
            }
            logger.dd { "done, start after logic" }
            yield()
            Result.Unrenoted
        } catch (e: MisskeyException) {
            logger.w(e)
            yield()
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    private suspend fun doUnboost(misskey: Misskey) {
        viewModel.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile("/mk/Unrenote", "unrenote") {
            val request = NotesUnrenoteRequest()
            // A renote wrapper is unwrapped, so the id sent is the target note's id.
            request.noteId = getRenotedNoteOrNote(mNote).id
            withContext(Dispatchers.IO) {
                misskey.notes().unrenote(request)
            }
        }

        // This runs only if the request returned without throwing, and it uses the wrapper note's
        // own id, not the unwrapped id sent in the request.
        viewModel.pagerFragmentViewModel.saveToDatabaseForDeleteAction(mNote.id, RowType.MKY_NOTE)
    }

}
