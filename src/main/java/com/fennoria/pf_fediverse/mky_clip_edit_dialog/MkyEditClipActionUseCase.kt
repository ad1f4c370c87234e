/*
 * Updates an existing Misskey clip with the name, description and visibility given at
 * construction, and returns the clip that the update call yields. startAsync runs the work inside
 * Stats.useNetworkConnection on the IO dispatcher, gets the account's Misskey instance, then calls
 * editClip, which sends the update through LastMisskeyRequestDelegate.withProfile.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog

import misskey4j.MisskeyException
import misskey4j.Misskey
import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import misskey4j.entity.Clip
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MkyEditClipActionUseCase(
    private val clipId: String,
    private val clipName: String,
    private val clipDescription: String,
    private val clipPublic: Boolean,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {
    suspend fun startAsync(): Clip? {
        logger.dd { "start" }
        try {
            val clip = Stats.useNetworkConnection {
                withContext(Dispatchers.IO) {
                    val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                    editClip(misskeyInstance)
                }
            }
            logger.dd { "done, start after logic" }
            // yield gives a cancelled coroutine a chance to stop here before the clip is returned.
            yield()
            return clip
        } catch (e: MisskeyException) {
            // API errors are only logged as warnings before being rethrown
            logger.w(e)
            yield()
            throw e
        } catch (e: Throwable) {
            // Any other failure is logged as an error and rethrown unchanged, without the extra
            // yield.
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    private suspend fun editClip(misskey: Misskey): Clip? {
        return LastMisskeyRequestDelegate(logger).withProfile(
            "/mk/updateClip",
            "updateClip"
        ) {
            // A blank description such as "   " is sent as null rather than as text.
            val description = if (clipDescription.isNotBlank()) clipDescription else null
            misskey.clips().update(clipId, clipName, description, clipPublic).get()
        }
    }
}
