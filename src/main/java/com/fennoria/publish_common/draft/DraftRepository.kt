/*
 * Persists one DraftList as JSON text in preferences under draftType's key; load and save form the
 * read-write pair, and load yields an empty list when nothing is stored or the text fails to
 * parse.
 */
package com.fennoria.publish_common.draft

import com.fennoria.common.config.PrefUtil2

/**
 * ドラフトリポジトリ
 */
abstract class DraftRepository(private val draftType: DraftType, private val prefUtil: PrefUtil2 = PrefUtil2.current) {

    /**
     * Deletes only the files; the draft stays in the stored list until the caller saves a list
     * without it.
     */
    fun deleteAttachedFiles(draft: DraftImpl) {
        if (draft.attachedFileNames.isNotEmpty()) {
            DraftFileManager.deleteDraftFiles(draft.attachedFileNames)
        }
    }

    fun findByDraftKey(draftKey: Long): DraftImpl? {
        // Reads and parses the stored list on every call.
        return load().findByDraftKey(draftKey)
    }

    fun load(): DraftList {
        val s = prefUtil.getString(draftType.prefKey, null)
        return if (s != null) {
            DraftList.fromJsonText(s)
        } else {
            DraftList.empty()
        }
    }

    fun save(drafts: DraftList) {
        val s = drafts.toJsonText()
        // Replaces the whole stored list, with pinned drafts written last by the serializer.
        prefUtil.edit { putString(draftType.prefKey, s) }
    }
}
