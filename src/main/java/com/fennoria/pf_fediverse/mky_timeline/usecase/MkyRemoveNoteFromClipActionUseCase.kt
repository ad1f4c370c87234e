/*
 * Removes one note from one clip on a Misskey account, tied to a pager fragment's view model.
 * startAsync runs the work inside the view model's network-loading helper on the IO dispatcher.
 * doRemoveNoteFromClip sends the removal request for that note and clip through the view model's
 * profiling delegate. On success it yields and returns Removed. Every failure is logged and
 * rethrown, so callers receive the original exception rather than a Result.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import misskey4j.entity.Note
import misskey4j.Misskey
import misskey4j.MisskeyException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.api.request.clips.ClipsRemoveNoteRequest

class MkyRemoveNoteFromClipActionUseCase(
    private val fragment: PagerFragmentImpl,
    private val note: Note,
    private val clipId: String,
    private val accountIdWIN: AccountIdWIN,
) {
    private val logger = fragment.logger

    data class Result(val type: ResultType)

    /**
     * Removed is the only value, because every failure path throws instead of returning a Result.
     */
    enum class ResultType {
        Removed,
    }

    suspend fun startAsync(): Result {
        logger.dd { "start" }
        try {
            // The IO switch sits inside networkLoading, so the loading state covers both client
            // creation and the request.
            FragmentCoroutineUtil2.networkLoading(fragment.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                    doRemoveNoteFromClip(misskey)
                }
            }
            logger.dd { "done, start after logic" }
            // yield() runs on success and in the MisskeyException catch, but not for other failures.
            yield()
            return Result(ResultType.Removed)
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

    private suspend fun doRemoveNoteFromClip(misskey: Misskey) {
        fragment.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile("/mk/removeClip", "removeClip") {
            misskey.clips().removeNote(ClipsRemoveNoteRequest(note.id, clipId))
        }
    }
}
