/*
 * Pins or unpins one Misskey note for the given account and returns the user object the server
 * sends back. startAsync picks the direction from its flag. It runs the work inside
 * FragmentCoroutineUtil2.networkLoading on the IO dispatcher and resolves a MisskeyInstance for
 * the account before the request. doPinToot and doUnpinToot each wrap their call in withProfile
 * with a path and a label. Every failure is logged and rethrown, so callers handle errors
 * themselves.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import fw.v_2 as MkyNote
import hv.a_2 as MisskeyInstance
import hv.b_2 as MisskeyApiException
import iw.b_2 as MisskeyUser
import sv.c_2 as PinNoteRequest
import sv.e_2 as UnpinNoteRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MkyPinActionUseCase(
    private val pagerFragment: PagerFragmentImpl,
    private val note: MkyNote,
    private val mAccountIdWIN: AccountIdWIN
) {
    private val logger = pagerFragment.logger

    private suspend fun doPinToot(misskeyInstance: MisskeyInstance): MisskeyUser? {
        return pagerFragment.pagerFragmentViewModel.lastMisskeyRequestDelegate
            .withProfile(
                "/mk/pin",
                "pinNote",
            ) {
                // The id is taken from whatever getRenotedNoteOrNote returns for note, not read
                // from note directly, and the response's a field becomes the result.
                val inputOptions = PinNoteRequest(getRenotedNoteOrNote(note).b())
                val response = misskeyInstance.q().n(inputOptions)
                response.a
            }
    }

    private suspend fun doUnpinToot(misskeyInstance: MisskeyInstance): MisskeyUser? {
        return pagerFragment.pagerFragmentViewModel.lastMisskeyRequestDelegate
            .withProfile(
                "/mk/unpin",
                "unpinNote"
            ) {
                // Mirrors the pin path with the same id source, but sends the request through o()
                // instead of n().
                val inputOptions = UnpinNoteRequest(getRenotedNoteOrNote(note).b())
                val response = misskeyInstance.q().o(inputOptions)
                response.a
            }

    }

    suspend fun startAsync(pinToot: Boolean) : Result {
        logger.dd { "start" }
        return try {
            val result = FragmentCoroutineUtil2.networkLoading(pagerFragment.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val misskeyInstance = MisskeyUtil2.getMisskeyInstance(mAccountIdWIN, logger)

                    if (pinToot) {
                        doPinToot(misskeyInstance)
                    } else {
                        doUnpinToot(misskeyInstance)
                    }
                }
            }
            logger.dd { "done, start after logic" }
            // yield checks for cancellation, so a cancelled caller gets a CancellationException
            // here instead of a Result.
            yield()
            return Result(result)
        } catch (e: MisskeyApiException) {
            logger.w(e)
            // The API error reaches the caller unchanged after the warning, and yield lets a
            // pending cancellation take precedence over it.
            yield()
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    /**
     * updatedUser is null whenever the response's a field is null.
     */
    data class Result(
        val updatedUser: MisskeyUser?,
    )
}
