/*
 * Converts a Misskey post form (account, body, metadata and attached media) into a draft record
 * and back again. Saving packs the form into a DraftImpl and lets DraftsDelegate store the images
 * and persist the draft. Restoring loads the saved drafts from MisskeyPostDraftRepository, matches
 * one by draftKey, and rebuilds metadata and media through the delegate. When no saved draft
 * matches, it falls back to the draft that was passed in. A separate backup path writes attachment
 * filenames and descriptions straight into numbered keys with no file work, and DraftFileManager
 * reads them back on restore.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Draft
import com.fennoria.publish_common.draft.DraftFileManager
import com.fennoria.publish_common.draft.DraftImpl
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_mky.draft.MisskeyPostDraftRepository
import com.fennoria.publish_mky.model.MisskeyPostMetadata
import com.fennoria.publish_mky.model.restoreFromDraft
import com.fennoria.publish_mky.model.saveToDraft

import jp.quasatro.util.MyLogger


import kotlin.time.Clock

/**
 * 下書き保存/復元のオーケストレーションを担うクラス。
 *
 * ## 役割
 * - フォーム内容 → Draft 形式へのパック
 * - 下書きの新規保存（画像ファイル保存を含む）
 * - 下書きの復元（Draft → MkyRestoredDraft）
 *
 * ## 設計方針
 * - 画像の保存・復元は DraftsDelegate に委譲し、このクラスは Draft のパック/アンパックに集中する
 *
 * ## 使い方
 * ```
 * val manager = MisskeyDraftManager(logger)
 * // 下書き保存
 * manager.saveToDraft(accountId, body, metadata, attachedMedias)
 * // 下書き復元
 * val restored = manager.restoreFromDraft(draft)
 * ```
 */
class MisskeyDraftManager(
    private val logger: MyLogger,
) {
    /**
     * The delegate is built on this same repository object, so saving and the lookup in
     * restoreFromDraft both go through one repository.
     */
    private val repository = MisskeyPostDraftRepository()
    private val delegate = DraftsDelegate(logger, repository)

    companion object {
        private fun describeRestoreAttempt(draft: Draft) = "restoreFromDraft: draftKey=${draft.draftKey}"
        private fun describeDraftNotFound(draft: Draft) = "下書きが見つかりません: draftKey=${draft.draftKey}"
        private fun describeDraftBody(s: String, attachedMedias: List<AttachedMedia>) = "draft body[$s], attachedMedias.size=${attachedMedias.size}"
        // Drafts match on draftKey alone, so body, account and savedAt play no part in the lookup.
        private fun isSameDraft(draft: Draft, impl: DraftImpl) = impl.draftKey == draft.draftKey
    }

    /**
     * フォーム状態を Draft 形式にパックする
     */
    private fun packFormToDraft(
        form: AccountIdWIN,
        body: String,
        metadata: MisskeyPostMetadata,
        attachedMedias: List<AttachedMedia>,
    ): Draft {
        logger.ii { describeDraftBody(body, attachedMedias) }
        val draft = DraftImpl()
        draft.accountId = form.accountId.rawValue
        draft.accountInstanceName = form.instanceName.rawValue
        draft.body = body
        // One timestamp is taken so the image save and savedAt record the same instant.
        val now = Clock.System.now()
        delegate.saveImagesToDraft(draft, attachedMedias, now)
        metadata.saveToDraft(draft)
        draft.savedAt = now.toEpochMilliseconds()
        return draft
    }

    /**
     * バックアップ用下書きを生成する（ファイル操作なし）
     */
    fun buildDraftForBackup(
        form: AccountIdWIN,
        body: String,
        metadata: MisskeyPostMetadata,
        attachedMedias: List<AttachedMedia> = emptyList(),
    ): DraftImpl {
        val impl = DraftImpl()
        impl.accountId = form.accountId.rawValue
        impl.accountInstanceName = form.instanceName.rawValue
        impl.body = body
        metadata.saveToDraft(impl)
        // Keys are numbered from 1, so the first media writes attached_filename1 and
        // attached_filename1_description. An empty list writes no attachment keys.
        attachedMedias.forEachIndexed { i, media ->
            val index = i + 1
            impl.put("attached_filename$index", media.filename)
            // Both key formats must stay in step with the reader of this draft layout.
            impl.put("attached_filename${index}_description", media.description)
        }
        // savedAt is stored in epoch milliseconds.
        impl.savedAt = Clock.System.now().toEpochMilliseconds()
        return impl
    }

    /**
     * バックアップ DraftImpl から MkyRestoredDraft を生成する
     *
     * 添付ファイルは DraftFileManager で復元する。
     */
    fun restoreFromBackupDraft(impl: DraftImpl): MkyRestoredDraft {
        val metadata = MisskeyPostMetadata()
        metadata.restoreFromDraft(impl)
        // Attachments are rebuilt from the backup's numbered keys through DraftFileManager, not
        // through the delegate used by restoreFromDraft.
        val attachedMedias = DraftFileManager.restoreAttachedFiles(impl, logger)
        return MkyRestoredDraft(
            contentBody = impl.body,
            metadata = metadata,
            attachedMedias = attachedMedias,
        )
    }

    /**
     * 下書きを保存する
     */
    fun saveToDraft(form: AccountIdWIN, body: String, metadata: MisskeyPostMetadata, attachedMedias: List<AttachedMedia>): Long {
        val packedDraft = packFormToDraft(form, body, metadata, attachedMedias)
        // Returns the Long that delegate.saveToDraft yields. By this point packing has already
        // handed the images to the delegate.
        return delegate.saveToDraft(packedDraft)
    }

    /**
     * 保存済み下書きから draftKey が一致するものを探して復元する
     *
     * @param draft 復元する下書き (draftKey を含む)
     * @return 復元されたデータ。見つからない場合は draft をそのままフォールバック値として返す
     */
    fun restoreFromDraft(draft: Draft): MkyRestoredDraft {
        logger.ii { describeRestoreAttempt(draft) }
        val drafts = repository.load()
        // Searches the loaded drafts for one with the same draftKey. A null result means none
        // matched.
        val entry = drafts.findIndexed { isSameDraft(draft, it) }
        if (entry == null) {
            logger.ww { describeDraftNotFound(draft) }
            // 見つからない場合は引数の draft をフォールバック値として使用
            val metadata = MisskeyPostMetadata()
            metadata.restoreFromDraft(draft)
            return MkyRestoredDraft(
                contentBody = draft.body,
                metadata = metadata,
            )
        }
        // Metadata, body and attachments are read from the draft the delegate returns, not from
        // the argument. Stored values therefore take precedence over the caller's copy.
        val correct = delegate.restoreDraft(drafts, entry.second)
        val metadata = MisskeyPostMetadata()
        metadata.restoreFromDraft(correct)
        val attachedMedias = delegate.restoreAttachedImages(correct)
        return MkyRestoredDraft(
            contentBody = correct.body,
            metadata = metadata,
            attachedMedias = attachedMedias,
        )
    }
}
