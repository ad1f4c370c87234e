package com.fennoria.pf_fediverse.mky_clips.usecase

import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import misskey4j.Misskey
import misskey4j.MisskeyException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class MkyDeleteClipActionUseCase(
    private val f: PagerFragmentImpl,
    private val clipId: String,
    private val accountIdWIN: AccountIdWIN,
) {

    private val logger = f.logger

    private suspend fun deleteClip(misskey: Misskey) {
        f.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile("/mk/deleteClip", "deleteClip") {
            val request = clipId
            misskey.clips().delete(request)
        }
    }

    suspend fun startAsync() {
        logger.dd { "start" }
        try {
            FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                // Both the instance lookup and the delete run under Dispatchers.a, nested inside
                // networkLoading on the fragment's view model.
                withContext(Dispatchers.IO) {
                    val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                    deleteClip(misskey)
                }
            }
            logger.dd { "done, start after logic" }
            // yield() runs after success and after a MisskeyException failure, but not after any other
            // Throwable.
            yield()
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
}
