/*
 * Builds Mastodon post drafts as DraftImpl key-value records holding account, body, metadata and
 * attached media, and restores them as RestoredDraft values. Saving goes through packFormToDraft,
 * which copies images via the DraftsDelegate, and then the delegate stores the record. The
 * delegate is built on the same repository that restoreFromDraft loads to find a draft by its key.
 * buildDraftForBackup creates a record in memory holding only media filenames and descriptions.
 * restoreFromBackupDraft takes a DraftImpl directly and rebuilds its media through
 * DraftFileManager instead of searching the repository.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Draft
import com.fennoria.publish_common.draft.DraftFileManager
import com.fennoria.publish_common.draft.DraftImpl
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_mst.draft.MastodonPostDraftRepository
import com.fennoria.publish_mst.model.MastodonPostMetadata
import com.fennoria.publish_mst.model.restoreFromDraft
import com.fennoria.publish_mst.model.saveToDraft
import jp.quasatro.util.MyLogger
import kotlin.time.Clock

/**
 * 下書き保存/復元を管理
 */
class MastodonDraftManager(private val logger: MyLogger) {

    /**
     * The same repository object is handed to the delegate below and is also loaded directly in
     * restoreFromDraft.
     */
    private val repository = MastodonPostDraftRepository()
    private val delegate = DraftsDelegate(logger, repository)

    /**
     * 下書きを保存
     */
    fun saveToDraft(
        accountIdWIN: AccountIdWIN,
        body: String,
        metadata: MastodonPostMetadata,
        attachedMedias: List<AttachedMedia>,
    ): Long {
        val draft = packFormToDraft(accountIdWIN, body, metadata, attachedMedias)
        return delegate.saveToDraft(draft)
    }

    /**
     * 下書きから復元 (DraftImpl)
     */
    fun restoreFromBackupDraft(draftImpl: DraftImpl): RestoredDraft {
        // Metadata starts from a default MastodonPostMetadata and is then filled from the draft's
        // fields by the restoreFromDraft extension.
        val metadata = MastodonPostMetadata().apply { restoreFromDraft(draftImpl) }
        val attachedMedias = DraftFileManager.restoreAttachedFiles(draftImpl, logger)
        return RestoredDraft(draftImpl.body, metadata, attachedMedias)
    }

    /**
     * 下書きから復元 (Draft)
     */
    fun restoreFromDraft(draft: Draft): RestoredDraft {
        logger.ii { "restoreFromDraft: draftKey=${draft.draftKey}" }

        val drafts = repository.load()
        // The match is on draftKey alone, and the pair's second value is the list index that the
        // delegate needs in order to restore from the loaded list.
        val draftIndexed = drafts.findIndexed { it.draftKey == draft.draftKey }
        return if (draftIndexed != null) {
            val index = draftIndexed.second
            val draftImpl = delegate.restoreDraft(drafts, index)
            val metadata = MastodonPostMetadata().apply { restoreFromDraft(draftImpl) }
            val attachedMedias = delegate.restoreAttachedImages(draftImpl)
            RestoredDraft(draftImpl.body, metadata, attachedMedias)
        } else {
            // Fallback when the key is absent from the repository: metadata is read from the
            // passed Draft itself and no media list is passed.
            logger.ww { "下書きが見つかりません: draftKey=${draft.draftKey}" }
            val metadata = MastodonPostMetadata().apply { restoreFromDraft(draft) }
            RestoredDraft(draft.body, metadata)
        }
    }

    /**
     * 下書きのバックアップ用としてフォーム内容から Draft を生成（ファイル化しない）
     */
    fun buildDraftForBackup(
        accountIdWIN: AccountIdWIN,
        body: String,
        metadata: MastodonPostMetadata,
        attachedMedias: List<AttachedMedia> = emptyList(),
    ): DraftImpl {
        // Nothing is copied to files here, so only names and descriptions are stored, unlike
        // packFormToDraft.
        val draft = DraftImpl()

        // 基本情報
        draft.accountId = accountIdWIN.accountId.rawValue
        draft.accountInstanceName = accountIdWIN.instanceName.rawValue
        draft.body = body
        // メタデータ
        metadata.saveToDraft(draft)
        // バックアップ用に画像ファイル名と説明のみを保存
        attachedMedias.forEachIndexed { index, attachedMedia ->
            draft.put("attached_filename" + (index + 1), attachedMedia.filename)
            // Keys are 1-based, so the media at index 0 gives "attached_filename1" and
            // "attached_filename1_description".
            draft.put("attached_filename" + (index + 1) + "_description", attachedMedia.description)
        }
        // 保存日時
        draft.savedAt = Clock.System.now().toEpochMilliseconds()
        return draft
    }

    private fun packFormToDraft(
        accountIdWIN: AccountIdWIN,
        body: String,
        metadata: MastodonPostMetadata,
        attachedMedias: List<AttachedMedia>,
    ): Draft {
        logger.ii { "draft body[$body], attachedMedias.size=${attachedMedias.size}" }
        val draft = DraftImpl()

        // 基本情報
        draft.accountId = accountIdWIN.accountId.rawValue
        draft.accountInstanceName = accountIdWIN.instanceName.rawValue
        draft.body = body
        // 画像ファイルを下書きに保存
        val savedAt = Clock.System.now()
        delegate.saveImagesToDraft(draft, attachedMedias, savedAt)
        // メタデータ
        metadata.saveToDraft(draft)
        // 保存日時
        draft.savedAt = savedAt.toEpochMilliseconds()
        return draft
    }
}
