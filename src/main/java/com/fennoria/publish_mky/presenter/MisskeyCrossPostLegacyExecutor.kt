/*
 * Saves the given draft through a DraftsDelegate backed by a MisskeyPostDraftRepository, then
 * starts MisskeyPublishWorker and returns that work's id. Saving comes first, so the draft is
 * already stored when the worker that receives its key starts.
 */
package com.fennoria.publish_mky.presenter

import android.content.Context
import androidx.work.Data
import com.fennoria.core.api.CrossPostLegacyExecutor
import com.fennoria.domain.Draft
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_mky.draft.MisskeyPostDraftRepository
import com.fennoria.publish_mky.worker.MisskeyPublishWorker
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlin.uuid.toKotlinUuid

/**
 * CrossPostLegacyExecutor impl for Misskey.
 *
 * Draft を保存し、Misskey 投稿用の Worker を起動する。
 */
@OptIn(ExperimentalUuidApi::class)
class MisskeyCrossPostLegacyExecutor(
    private val logger: MyLogger,
) : CrossPostLegacyExecutor {
    override fun publishDraft(
        draft: Draft,
        isSilence: Boolean,
    ): Uuid {
        logger.dd { "Draft 保存" }
        val context: Context = MyContext.getContext()
        val delegate =
            DraftsDelegate(
                logger,
                MisskeyPostDraftRepository(),
            )
        delegate.saveToDraft(draft)
        logger.dd { "Draft 保存完了" }
        // The worker gets only the draft key under "DRAFT_KEY", not the draft content.
        val option =
            Data
                .Builder()
                .putLong("DRAFT_KEY", draft.draftKey)
                .build()
        // startWork returns a java.util.UUID, which is converted to kotlin.uuid.Uuid to match the
        // interface's return type.
        val javaUuid = MisskeyPublishWorker.startWork(context, option)
        return javaUuid.toKotlinUuid()
    }
}
