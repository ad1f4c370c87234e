/*
 * Manages the stored draft list. Each method that persists loads a DraftList or receives one,
 * builds a new list with add, updateAt or deleteAt, and writes it back through repository.save.
 * The Draft objects themselves are changed in place, such as their type, savedAt or file-name
 * keys, before the list that holds them is saved. Attached media files are deleted before their
 * drafts leave the list. addCurrentDraftToDrafts and saveImagesToDraft save nothing themselves.
 */
package com.fennoria.publish_common.draft

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.Draft
import com.fennoria.domain.DraftType
import com.fennoria.publish_common.model.AttachedMedia
import jp.quasatro.util.MyLogger
import kotlin.time.Clock
import kotlin.time.Instant

class DraftsDelegate(
    private val logger: MyLogger,
    val repository: DraftRepository,
) {

    /**
     * Marks the draft with this key as an auto-save and stamps it with the current time, then
     * trims auto-saves to the configured limit and saves. If no draft has the key, only the
     * trimming and saving happen.
     */
    fun autoSaveDraft(draftKey: Long) {
        logger.dd { "start" }

        val current = PrefUtil2.current

        // ロード
        val drafts = repository.load()

        // 対象を見つける
        val targetEntry = drafts.findIndexed { draft -> draft.draftKey == draftKey }
        val newDrafts = if (targetEntry == null) {
            drafts
        } else {
            // 対象を自動保存に変更する
            val (target, targetIndex) = targetEntry
            logger.dd { "found target at $targetIndex, mark as auto-save" }

            target.type = DraftType.AutoSave
            val now = Clock.System.now()
            // Milliseconds are built from seconds plus nanoseconds: 12 s and 345,000,000 ns give
            // 12 * 1000 + 345 = 12345.
            target.savedAt = now.epochSeconds * 1000 + now.nanosecondsOfSecond / 1000000

            drafts.updateAt(targetIndex, target)
        }

        // 自動保存ドラフト数
        val defaultCount = "3"
        var autoSaveTotalCount = defaultCount.toInt()
        // A null preference falls back to "3". A non-numeric value is logged and leaves the limit
        // at 3.
        try {
            autoSaveTotalCount = (current.getString("AutoSaveCount", defaultCount) ?: defaultCount).toInt()
        } catch (e: NumberFormatException) {
            logger.e(e)
        }

        // 自動保存ドラフト数が指定数を超えたら超えている分を削除する
        var autoSaveDraftCount = 0
        newDrafts.forEach { draft ->
            if (draft.type == DraftType.AutoSave) {
                autoSaveDraftCount++
            }
        }
        // With 5 auto-saves and a limit of 3, deleteCount is 2. At exactly 3 the count is 0, so
        // nothing is removed.
        val finalDrafts = if (autoSaveDraftCount >= autoSaveTotalCount) {
            val deleteCount = autoSaveDraftCount - autoSaveTotalCount
            logger.dd { "delete old auto-save[$deleteCount]" }
            val deleteIndexList = ArrayList<Int>()
            var deletedCount = 0
            // Removes the first deleteCount auto-saves in list order and deletes their media
            // files. Their indices are collected in ascending order so that one deleteAt call
            // removes them all.
            newDrafts.forEachIndexed { index, draft ->
                // 自動保存以外は無視
                if (draft.type == DraftType.AutoSave && deletedCount < deleteCount) {
                    deletedCount++
                    logger.dd { "delete old auto-save at[${index}]" }
                    draft.deleteAttachedMediaFiles()
                    deleteIndexList.add(index)
                }
            }
            newDrafts.deleteAt(deleteIndexList.toIntArray())
        } else {
            newDrafts
        }

        // 保存
        repository.save(finalDrafts)
        logger.ii("saved-auto-drafts[${finalDrafts.size()}]")
    }

    /**
     * Returns the draft at index. Only a plain Draft is removed from the list, while Pinned and
     * AutoSave entries stay. The list is saved in every case.
     */
    fun restoreDraft(drafts: DraftList, index: Int): Draft {
        var currentDrafts = drafts
        val draft = currentDrafts[index]
        logger.dd { "restore draft[$index] type[${draft.type}], id[${draft.draftKey}], body[${draft.body}]" }
        when (draft.type) {
            DraftType.Pinned -> {
                logger.dd { "ピン留めなので削除しない" }
            }

            DraftType.AutoSave -> {
                logger.dd { "自動保存なので削除しない" }
            }

            DraftType.Draft -> {
                logger.dd { "下書きなので削除する" }
                currentDrafts = currentDrafts.deleteAt(index)
            }
        }
        repository.save(currentDrafts)

        return draft
    }

    fun restoreAttachedImages(draft: Draft): List<AttachedMedia> {
        return DraftFileManager.restoreAttachedFiles(draft, logger)
    }

    /**
     * Positions index the list as passed. Media files for every position, pinned ones included,
     * are deleted before a single deleteAt removes them. The new list is both saved and returned.
     */
    fun deleteDraftsAtPositions(list: DraftList, positions: IntArray): DraftList {
        for (position in positions) {
            // ピン止めでも削除可能
            list[position].deleteAttachedMediaFiles()
        }
        val newList = list.deleteAt(positions)
        // 保存
        repository.save(newList)

        logger.ii("deleted drafts at positions: ${positions.joinToString()}")

        return newList
    }

    /**
     * Looks the draft up by key in freshly loaded drafts. An unknown key is logged and nothing is
     * saved.
     */
    fun deleteDraft(draftKey: Long) {
        val drafts = repository.load()

        val index = drafts.findIndexed { draft -> draft.draftKey == draftKey }?.second
        if (index == null) {
            logger.ee("draft not found: $draftKey")
            return
        }

        drafts[index].deleteAttachedMediaFiles()

        val newDrafts = drafts.deleteAt(index)
        repository.save(newDrafts)
        logger.ii("deleted draft: $draftKey at $index")
    }

    /**
     * Skips adding when the current draft has no attachment and an attachment-free draft with an
     * equal body already exists, for example body "abc" twice. A draft with an attachment is
     * always added. The cast throws ClassCastException for a Draft that is not a DraftImpl, and
     * the caller must save the returned list.
     */
    fun addCurrentDraftToDrafts(currentDraft: Draft, drafts: DraftList): DraftList {
        var hasSameDraft = false
        if (!currentDraft.hasAttachedFile) {
            val body = currentDraft.body
            drafts.forEach {
                if (!it.hasAttachedFile && body == it.body) {
                    hasSameDraft = true
                }
            }
        }
        return if (hasSameDraft) {
            drafts
        } else {
            drafts.add(currentDraft as DraftImpl)
        }
    }

    /**
     * Unpinning keeps the draft in place. Pinning removes it and appends it, so a newly pinned
     * draft ends up last. The result is saved but not returned.
     */
    fun pinOrUnpinDraft(drafts: DraftList, index: Int) {
        // 普通のドラフト⇔ピン留め
        var newDrafts = drafts
        val target = newDrafts[index]
        if (target.type == DraftType.Pinned) {
            // ピン留め解除
            target.type = DraftType.Draft
            newDrafts = newDrafts.updateAt(index, target)
        } else {
            // ピン留め
            target.type = DraftType.Pinned
            // 一旦消してから追加
            newDrafts = newDrafts.deleteAt(index).add(target)
        }

        // 保存
        repository.save(newDrafts)
    }

    /**
     * Appends to freshly loaded drafts, saves, and returns the draft's key. The argument must be a
     * DraftImpl or the cast throws.
     */
    fun saveToDraft(current: Draft): Long {
        logger.dd { "new draft entry[${current.asJsonTextForDebug}]" }

        // ドラフト一式をロード
        val drafts = repository.load()
        val draftImpl = current as DraftImpl
        val newDrafts = drafts.add(draftImpl)

        // 保存
        repository.save(newDrafts)
        logger.ii("saved drafts:${newDrafts.size()}")

        return draftImpl.draftKey
    }

    /**
     * Copies each medium into a draft file and records its file name and description on the draft
     * under 1-based keys. An empty list does nothing.
     */
    fun saveImagesToDraft(
        draft: Draft,
        attachedMedias: List<AttachedMedia>,
        mediaFilenameGenerator: Instant,
    ) {
        if (attachedMedias.isEmpty()) {
            logger.dd { "no attached files" }
            return
        }

        logger.ii { "saveImagesToDraft: attachedMedias.size=${attachedMedias.size}" }
        for ((i, attachedMedia) in attachedMedias.withIndex()) {
            val photoIndex = i + 1
            try {
                logger.ii { "saveImagesToDraft[$i]: filename=${attachedMedia.filename}, type=${attachedMedia.type}, extension=${attachedMedia.extension}" }

                // One timestamp serves every file, so the 1-based index keeps the names apart:
                // 5000 ms, the second item and extension png give image_5000_2.png.
                val targetFileName = "image_${mediaFilenameGenerator.toEpochMilliseconds()}_$photoIndex.${attachedMedia.extension}"
                val result = com.fennoria.publish_common.draft.DraftFileManager
                    .copyDraftFile(attachedMedia.filename, targetFileName, false)
                logger.ii { "saveImagesToDraft[$i]: copyDraftFile result=$result, targetFileName=$targetFileName" }
                // A failed copy or an exception only skips that item. Its attached_filename key is
                // then absent, while later items keep their own numbers.
                if (result) {
                    logger.i("draft attached file:$targetFileName")
                    draft.put("attached_filename$photoIndex", targetFileName)
                    draft.put("attached_filename${photoIndex}_description", attachedMedia.description)
                } else {
                    logger.ww { "saveImagesToDraft[$i]: copyDraftFile failed for ${attachedMedia.filename}" }
                }
            } catch (e: Exception) {
                logger.e(e)
                logger.ee("saveImagesToDraft[$i]: exception", e)
            }
        }
    }
}
