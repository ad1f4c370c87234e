/*
 * Drives the draft flows. It folds current compose data into a list with a duplicate check, takes
 * a chosen draft back out and saves what remains, copies its media back under compose file names,
 * and appends new drafts to storage. Storage goes through the given DraftRepository, and media
 * files live in the app-private files directory of context.
 */
package com.fennoria.compose.draft

import android.content.Context

import com.fennoria.compose.model.AttachedMedia
import com.fennoria.compose.usecase.FileAttachDelegate

import java.io.FileNotFoundException

import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLog

class DraftsDelegate(
    private val context: Context,
    val repository: DraftRepository,
) {
    /**
     * This only changes the Drafts passed in, so the caller must save it. Data with a first
     * numbered attachment is always added. Data without one is skipped when any existing draft,
     * also without one, has the same body.
     */
    fun addCurrentDraftToDrafts(currentData: Draft, drafts: Drafts) {
        var skipSave = false
        if (currentData.getString("attached_filename1") != null) {
            // 添付ファイルが存在する場合は保存する
        } else {
            // 添付ファイルなし:重複チェックする
            // bodyの重複チェック
            val bodyText = currentData.body
            // 内容をチェックし、添付ファイル無しで bodyText が同じなら保存しない（重複しているとみなす）
            drafts.forEach { _, draft ->
                if (draft.getString("attached_filename1") == null && bodyText == draft.body) {
                    skipSave = true
                }
            }
        }
        if (!skipSave) {
            // 重複がなければドラフトに追加する
            drafts.add(currentData)
        }
    }

    fun restoreDraft(
        drafts: Drafts,
        draftIndex: Int,
    ): Draft {
        // 選択されたドラフトを復元する

        // ドラフト情報
        val draft = drafts[draftIndex]

        // 該当ドラフトを削除する（自動保存時以外）
        val clonedDrafts: Drafts
        // Auto-saved drafts stay in storage after restoring; others are removed by index. The
        // remaining list is saved before the draft is returned.
        if (draft.autoSave) {
            MyLog.d("自動保存なので削除しない")
            clonedDrafts = drafts.duplicate()
        } else {
            clonedDrafts = drafts.cloneWithoutAt(draftIndex)
        }
        repository.save(clonedDrafts)

        return draft
    }

    fun restoreDraftImage(
        fileAttachDelegate: FileAttachDelegate,
        draft: Draft,
        afKey: String,
        index: Int
    ): Boolean {
        // index picks the target name from FileAttachDelegate's arrays. A source name containing
        // ".gif" selects the GIF name, ".mp4" selects the video name, and anything else selects
        // the JPG name. Returns false when the key is absent, the file is missing, or the copy
        // fails.
        val afValue = draft.getString(afKey)
        if (afValue != null) {
            try {
                val fileInputStream = context.openFileInput(afValue)

                // 次に使えるメディアファイル名を生成する
                var photoFileName = FileAttachDelegate.PHOTO_FILENAMES_JPG[index]
                if (afValue.contains(".gif")) {
                    photoFileName = FileAttachDelegate.PHOTO_FILENAMES_GIF[index]
                } else if (afValue.contains(".mp4")) {
                    photoFileName = FileAttachDelegate.VIDEO_FILENAMES[index]
                }

                // ドラフトに添付したメディアファイルを復元する
                // The file is only attached, and the source only deleted, when the copy succeeds;
                // the result reports whether it did.
                val copied = fileInputStream.use {
                    // use closes the input stream even if the copy throws.
                    IOUtil.copyFile(it, context.openFileOutput(photoFileName, Context.MODE_PRIVATE))
                }
                if (copied) {
                    fileAttachDelegate.mAttachedFiles.add(AttachedMedia(photoFileName))
                    MyLog.i("draft: restored file:[$afValue]=>[$photoFileName]")
                }

                // マスタコピーは削除（自動保存時以外）
                if (copied && !draft.autoSave) {
                    context.deleteFile(afValue)
                    MyLog.i("draft: deleted photo[$afValue]")
                }
                return copied
            } catch (e: FileNotFoundException) {
                MyLog.e(e)
            }
        }
        return false
    }

    fun saveToDraft(draft: Draft): Long {
        MyLog.dd("new draft entry[${draft.toJson()}]")

        // Reloads the stored list rather than taking one from the caller, so the new draft is
        // appended to what storage holds; returns savedAt as the caller set it.
        val drafts = repository.load()
        drafts.add(draft)
        repository.save(drafts)
        MyLog.ii("saved drafts:" + drafts.size())
        return draft.savedAt
    }
}
