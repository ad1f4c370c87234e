/*
 * Copies, deletes and restores the files attached to drafts, all kept in the app's private file
 * storage reached through MyContext. copyDraftFile reads a source from either a full path or
 * private storage and writes it under a private-storage name. deleteAttachedMediaFiles and
 * deleteDraftFiles remove stored files by name. restoreAttachedFiles rebuilds AttachedMedia items
 * from a Draft's attachment keys. The object holds no state, so its calls need no particular
 * order.
 */
package com.fennoria.publish_common.draft

import android.content.Context
import com.fennoria.domain.Draft
import com.fennoria.publish_common.model.AttachedMedia
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import java.io.File
import java.io.FileInputStream

/**
 * 下書きファイル管理（添付画像）
 */
object DraftFileManager {
    /**
     * 下書き用ファイルをコピーする
     *
     * srcName にパス区切りが含まれる場合はフルパス、それ以外はアプリ内ストレージのファイル名として扱う
     * deleteSrcFile=true の場合はコピー成功後に元ファイルを削除する
     */
    fun copyDraftFile(srcName: String, dstName: String, deleteSrcFile: Boolean): Boolean {
        // Any exception from opening, copying or deleting is logged and becomes a false return, so
        // callers only ever see a Boolean.
        try {
            // ファイルを読み込み
            val srcFis: FileInputStream
            // A name such as "dir/img.jpg" contains the separator and is opened as a file path,
            // while "img.jpg" is looked up in private storage.
            if (srcName.contains(File.separatorChar)) {
                // フルパス指定
                srcFis = FileInputStream(File(srcName))
            } else {
                // ストレージ上のファイル名
                srcFis = MyContext.getContext().openFileInput(srcName)
            }
            // ファイルに書き込み
            // The destination is always written into app-private storage with MODE_PRIVATE,
            // replacing any existing file of that name.
            val bSuccess = srcFis.use {
                val dstFos = MyContext.getContext().openFileOutput(dstName, Context.MODE_PRIVATE)
                // The value of IOUtil.copyFile becomes the result of both use blocks, and each
                // stream is closed even when the copy throws.
                dstFos.use { IOUtil.copyFile(srcFis, dstFos) }
            }

            if (bSuccess) {
                MyLog.ii("draft: copied file[$srcName]=>[$dstName]")
                if (deleteSrcFile) {
                    // The source is deleted only after a successful copy, so a failed copy never
                    // loses the original. A full-path source is deleted as a file path, since
                    // Context.deleteFile takes a bare name.
                    if (srcName.contains(File.separatorChar)) {
                        if (File(srcName).delete()) {
                            MyLog.ii("draft: deleted file[$srcName]")
                        } else {
                            MyLog.ww("draft: failed to delete file[$srcName]")
                        }
                    } else {
                        deleteDraftFile(srcName)
                    }
                }
            }

            return bSuccess
        } catch (e: Exception) {
            MyLog.ee(e)
            return false
        }
    }

    fun deleteAttachedMediaFiles(transform: (String) -> String) {
        // key->filename の変換は transform で行う
        val keyNames = mutableListOf("attached_filename")
        // The list holds the bare key plus attached_filename1 to attached_filename16, 17 keys in
        // all, and transform turns each one into a file name.
        keyNames += (1..16).map { "attached_filename$it" }

        // Keys that transform maps to an empty string are dropped, so a caller can return "" for a
        // key it doesn't hold.
        val filenameList = keyNames.map { transform(it) }.filter { it.isNotEmpty() }
        deleteDraftFiles(filenameList)
    }

    /**
     * Only bare names in private storage can be removed here. An empty name is skipped without
     * logging, and a failed delete is only logged.
     */
    fun deleteDraftFile(fileName: String) {
        // 指定されたファイルを削除する
        if (fileName.isNotEmpty()) {
            // 指定された名前が空ではない -> 削除する
            if (MyContext.getContext().deleteFile(fileName)) {
                MyLog.ii("draft: deleted file[$fileName]")
            } else {
                MyLog.ww("draft: failed to delete file[$fileName]")
            }
        }
    }

    /**
     * Each name gets the same rule as deleteDraftFile, in list order, and one failed delete
     * doesn't stop the rest.
     */
    fun deleteDraftFiles(fileNames: List<String>) {
        // ファイルを削除する
        for (fileName in fileNames) {
            if (fileName.isNotEmpty()) {
                // 指定された名前が空ではない -> 削除する
                if (MyContext.getContext().deleteFile(fileName)) {
                    MyLog.ii("draft: deleted file[$fileName]")
                } else {
                    MyLog.ww("draft: failed to delete file[$fileName]")
                }
            }
        }
    }

    fun restoreAttachedFiles(draft: Draft, logger: MyLogger): List<AttachedMedia> {
        // ドラフトから復元
        val attachedFiles = ArrayList<AttachedMedia>()

        // Only the numbered keys 1 to 16 are read, so the result follows key order.
        val fileKeyList = (1..16).map { "attached_filename$it" }

        for (fileKey in fileKeyList) {
            val fileName = draft.getString(fileKey)
            // A missing key is skipped, so a draft with keys 1 and 3 set gives two items.
            if (fileName != null) {
                // ファイル名から復元
                val item = AttachedMedia(fileName)
                // The description comes from the key plus "_description", for example
                // attached_filename2_description, and may be null.
                item.description = draft.getString(fileKey + "_description")
                attachedFiles.add(item)
            }
        }
        logger.dd { describeAttachedFiles(attachedFiles) }
        return attachedFiles
    }

    private fun describeAttachedFiles(attachedFiles: ArrayList<*>): String {
        return "attached files: ${attachedFiles.size}"
    }
}
