/*
 * Adds a note to a Misskey clip for one account and reports success to a pager fragment's caller.
 * startAsync logs, then runs doAddNoteFromClip on the IO dispatcher inside the view model's
 * network-loading wrapper. doAddNoteFromClip sends the clip request inside a profiling block.
 * Failures are logged and rethrown, so the caller only ever receives an Added result or an
 * exception.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import misskey4j.entity.Note
import misskey4j.Misskey
import misskey4j.MisskeyException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MkyAddNoteToClipActionUseCase(
    private val f: PagerFragmentImpl,
    private val note: Note,
    private val clipId: String,
    private val accountIdWIN: AccountIdWIN,
) {
    private val logger = f.logger

    suspend fun startAsync(): Result {
        logger.dd { getStartLogMessage() }

        try {
            FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                    doAddNoteFromClip(misskey)
                }
            }
            logger.dd { getDoneLogMessage() }
            // yield lets other coroutines run, and it throws if this coroutine was cancelled while
            // the request ran.
            yield()
        } catch (e: MisskeyException) {
            logger.w(e)
            // Yields before rethrowing so a pending cancellation can take effect first.
            yield()
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }

        // Reached only if the request did not throw.
        return Result(ResultType.Added)
    }

    private suspend fun doAddNoteFromClip(misskey: Misskey) {
        f.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile("/mk/addClip", "addClip") {
            // The id sent is taken from getRenotedNoteOrNote, so it may not be the id of the note
            // passed in.
            val renoteOrNote = note.getRenotedNoteOrNote()
            misskey.clips().addNote(misskey4j.api.request.clips.ClipsAddNoteRequest(renoteOrNote.id, clipId))
        }
    }

    data class Result(val type: ResultType)

    enum class ResultType {
        Added
    }

    companion object {
        private fun getStartLogMessage(): String {
            return "start"
        }

        private fun getDoneLogMessage(): String {
            return "done, start after logic"
        }
    }
}
