/*
 * Creates a Misskey clip for one account and returns the created clip. startAsync runs the work
 * inside Stats.useNetworkConnection on the IO dispatcher and gets the account's Misskey instance.
 * createClip then sends the request through LastMisskeyRequestDelegate.withProfile. Misskey errors
 * are logged as warnings and other throwables as errors, and both are rethrown.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog

import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MkyCreateClipActionUseCase(
    private val clipName: String,
    private val clipDescription: String,
    private val clipPublic: Boolean,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {
    suspend fun startAsync(): misskey4j.entity.Clip {
        logger.dd { "start" }
        try {
            val clip = Stats.useNetworkConnection {
                withContext(Dispatchers.IO) {
                    // Misskeyインスタンスの取得
                    val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

                    val clipCreated = createClip(misskeyInstance)

                    clipCreated
                }
            }
            logger.dd { "done, start after logic" }
            // If the caller was cancelled while the request ran, yield throws
            // CancellationException here instead of returning the clip.
            yield()
            return clip
        } catch (e: misskey4j.MisskeyException) {
            logger.w(e)
            yield()
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    private suspend fun createClip(misskeyInstance: misskey4j.Misskey): misskey4j.entity.Clip {
        val lastMisskeyRequestDelegate = LastMisskeyRequestDelegate(logger)

        return lastMisskeyRequestDelegate.withProfile(
            "/mk/createClip",
            "createClip"
        ) {
            // 説明が空白のみの場合は送信しない
            val description = if (clipDescription.isBlank().not()) clipDescription else null

            val result = withContext(Dispatchers.IO) {
                misskeyInstance.clips().create(clipName, description, clipPublic)
            }

            // get unwraps the created clip from the response, so withProfile hands it back to
            // startAsync.
            result.get()
        }
    }
}
