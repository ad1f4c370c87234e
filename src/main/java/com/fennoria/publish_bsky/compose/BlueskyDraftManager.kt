/*
 * Saves and restores the contents of the Bluesky compose form as DraftImpl records, which hold the
 * account, body, metadata and media keys. saveToDraft and restoreFromDraft work on stored drafts
 * through a BlueskyPostDraftRepository and a DraftsDelegate that the manager creates once.
 * buildDraftForBackup and restoreFromBackupDraft work only on the DraftImpl passed in or returned,
 * and never touch the repository. The backup draft records only media file names and descriptions,
 * while a saved draft copies the images through the delegate.
 */
package com.fennoria.publish_bsky.compose

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Draft
import com.fennoria.publish_bsky.draft.BlueskyPostDraftRepository
import com.fennoria.publish_bsky.model.BlueskyPostMetadata
import com.fennoria.publish_bsky.model.restoreFromDraft
import com.fennoria.publish_bsky.model.saveToDraft
import com.fennoria.publish_common.draft.DraftFileManager
import com.fennoria.publish_common.draft.DraftImpl
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.model.AttachedMedia
import jp.quasatro.util.MyLogger
import kotlin.time.Clock

/**
 * Blueskyの投稿画面の下書き保存/復元を管理
 */
class BlueskyDraftManager(private val logger: MyLogger) {

    private val repository = BlueskyPostDraftRepository()
    /**
     * The delegate is built over the same repository instance that restoreFromDraft later reads
     * with load(), so saving and lookup share one store object.
     */
    private val delegate = DraftsDelegate(logger, repository)

    /**
     * 下書きを保存. The images are copied into the draft; the returned key comes from
     * DraftsDelegate.saveToDraft.
     */
    fun saveToDraft(
        accountIdWIN: AccountIdWIN,
        body: String,
        metadata: BlueskyPostMetadata,
        attachedMedias: List<AttachedMedia>,
    ): Long {
        // Only the body and the media count are logged, not the metadata.
        logger.ii { "draft body[$body], attachedMedias.size=${attachedMedias.size}" }
        val draft = DraftImpl()
        // The account is stored as two raw strings, the id and the instance name, which is all the
        // draft keeps of AccountIdWIN.
        draft.accountId = accountIdWIN.accountId.rawValue
        draft.accountInstanceName = accountIdWIN.instanceName.rawValue
        draft.body = body
        // One instant is taken and used twice: for the image copies and, as epoch milliseconds,
        // for draft.savedAt, so both carry the same time.
        val savedAt = Clock.System.now()
        delegate.saveImagesToDraft(draft, attachedMedias, savedAt)
        metadata.saveToDraft(draft)
        draft.savedAt = savedAt.toEpochMilliseconds()
        // The key returned to the caller is whatever the delegate's save produces for this fully
        // filled draft.
        return delegate.saveToDraft(draft)
    }

    /**
     * 自動バックアップから復元. Media is restored from the backup draft itself.
     */
    fun restoreFromBackupDraft(draftImpl: DraftImpl): RestoredDraft {
        // A fresh BlueskyPostMetadata is filled from the draft's own fields, so nothing from the
        // current form carries over.
        val metadata = BlueskyPostMetadata().apply { restoreFromDraft(draftImpl) }
        // Attached files are rebuilt from the keys written into the backup draft, not from the
        // repository.
        val attachedMedias = DraftFileManager.restoreAttachedFiles(draftImpl, logger)
        return RestoredDraft(draftImpl.body, metadata, attachedMedias)
    }

    /**
     * 下書きから復元. When no stored draft has this draftKey, the given Draft is restored without
     * media.
     */
    fun restoreFromDraft(draft: Draft): RestoredDraft {
        logger.ii { "restoreFromDraft: draftKey=${draft.draftKey}" }
        // The whole stored list is loaded on each call, and the match is made by draftKey
        // equality.
        val drafts = repository.load()
        // draftIndexed is null when no stored draft has the same draftKey; when one does, its
        // second component is handed to restoreDraft together with the loaded list.
        val draftIndexed = drafts.findIndexed { it.draftKey == draft.draftKey }
        return if (draftIndexed != null) {
            val draftImpl = delegate.restoreDraft(drafts, draftIndexed.second)
            val metadata = BlueskyPostMetadata().apply { restoreFromDraft(draftImpl) }
            // Images come back through the delegate, which restores them from the stored draft it
            // found.
            RestoredDraft(draftImpl.body, metadata, delegate.restoreAttachedImages(draftImpl))
        } else {
            logger.ww { "下書きが見つかりません: draftKey=${draft.draftKey}" }
            // Body and metadata come from the Draft passed in, and RestoredDraft is built with
            // only two arguments, so the media list takes its default value.
            RestoredDraft(draft.body, BlueskyPostMetadata().apply { restoreFromDraft(draft) })
        }
    }

    /**
     * 自動バックアップ用にフォーム内容から Draft を生成. Only the file names and descriptions of the
     * images are recorded; no file is copied.
     */
    fun buildDraftForBackup(
        account: AccountIdWIN,
        text: String,
        metadata: BlueskyPostMetadata,
        attachedMedias: List<AttachedMedia> = emptyList(),
    ): DraftImpl {
        // Building the backup draft only assembles an object; nothing is written to the repository
        // here.
        val draft = DraftImpl()
        draft.accountId = account.accountId.rawValue
        draft.accountInstanceName = account.instanceName.rawValue
        draft.body = text
        metadata.saveToDraft(draft)
        // Keys count from 1, so the first media gets "attached_filename1" and
        // "attached_filename1_description", and the second gets "attached_filename2" and its
        // description key.
        attachedMedias.forEachIndexed { index, attachedMedia ->
            draft.put("attached_filename" + (index + 1), attachedMedia.filename)
            draft.put("attached_filename" + (index + 1) + "_description", attachedMedia.description)
        }
        // savedAt is stamped with the current time when the draft is built, not when it is stored.
        draft.savedAt = Clock.System.now().toEpochMilliseconds()
        return draft
    }
}
