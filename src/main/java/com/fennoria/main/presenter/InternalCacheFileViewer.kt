/*
 * Lets the user browse the app's files directory in menu dialogs. Tapping a folder reopens the
 * browser one level deeper. Tapping a .txt or .json file opens a JSON dump preview, and other
 * files get a dialog that offers a preview or a copy to the internal download directory.
 * showInternalCacheFiles is the entry point, and every copy goes through doDownload, which reports
 * success or failure with a toast.
 */
package com.fennoria.main.presenter

import a5.FileKind
import android.widget.Toast
import com.fennoria.FennoRia
import com.fennoria.common.R
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.util.SharedUtil
import java.io.File
import java.io.FileInputStream
import java.util.Arrays
import jp.quasatro.util.IOUtil
import jp.quasatro.util.StorageUtil

class InternalCacheFileViewer(private val tp: FennoRia) {
    private val logger = tp.logger

    /**
     * The destination keeps only the source file's name, so a/b/log.txt is copied to <download
     * dir>/log.txt.
     */
    private fun doDownload(filepath: String) {
        val file = File(filepath)
        // ダウンロードディレクトリのパス取得
        val dstFilePath = StorageUtil.getInternalStorageDownloadDirectoryAsFile().absolutePath + "/" + file.name
        if (IOUtil.copyFile(file, File(dstFilePath))) {
            Toast.makeText(tp, "Copy done[$dstFilePath]", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(tp, "Copy error[$dstFilePath]", Toast.LENGTH_LONG).show()
        }
    }

    private fun showCopyConfirmDialog(filepath: String) {

        val builder = tp.createIconAlertDialogBuilderFromIconProvider()

        builder.setTitle(filepath)

        builder.addMenu("Preview") {
            showPreviewDialog(filepath)
        }
        builder.addMenu("Copy to Download dir") {
            doDownload(filepath)
        }

        builder.setPositiveButton(R.string.common_ok, null)

        builder.show()
    }

    @Suppress("SameParameterValue")
    private fun showInternalCacheFile(pathName: String) {
        logger.d { "showInternalCacheFile[$pathName]" }

        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        val files = File(pathName).listFiles()
        // listFiles returns null when the path is not a readable directory. In that case a toast
        // is shown instead of a dialog.
        if (files == null) {
            Toast.makeText(tp, "no files", Toast.LENGTH_SHORT).show()
            return
        }
        // listFiles gives no set order, so entries are sorted by absolute path for a stable
        // alphabetical list.
        Arrays.sort(files) { o1, o2 -> o1.absolutePath.compareTo(o2.absolutePath) }
        logger.i("internal files: ${files.size}")

        if (files.isNotEmpty()) {
            // This header row shows the entry count, and tapping it does nothing.
            builder.addMenu("---- ${files.size}files") {}

            for (file in files) {
                try {
                    // 先頭のパスを除いた名前にする
                    val name = file.absolutePath.replace(pathName, "")

                    val isDir = file.isDirectory

                    val path = file.absolutePath

                    // The icon kind comes from the extension: .png or .jpg gives PICTURE, .html
                    // gives DOC and anything else gives INFO.
                    val kind = if (!name.endsWith(".png") && !name.endsWith(".jpg")) {
                        if (name.endsWith(".html")) {
                            FileKind.DOC
                        } else {
                            FileKind.INFO
                        }
                    } else {
                        FileKind.PICTURE
                    }

                    if (isDir) {
                        builder.addMenu(
                            MenuIcon(TPIcons.folder),
                            name,
                        ) {
                            // The trailing slash is passed as the next pathName, so the children
                            // of that folder are listed by their bare names.
                            showInternalCacheFile(path + "/")
                        }
                    } else {
                        // Sizes of 1024 bytes or more are shown in whole KB by integer division,
                        // so 5000 bytes shows as " : 4KB". Smaller sizes are shown in bytes.
                        val sizeStr = if (file.length() >= 1024) {
                            " : " + file.length() / 1024 + "KB"
                        } else {
                            " : " + file.length() + "B"
                        }
                        builder.addMenu(MenuIcon(kind, color= TPColor.COLOR_WHITE_A0), name + sizeStr) {
                            // .txt and .json files open the preview directly, and any other file
                            // opens the action dialog.
                            if (path.endsWith(".txt") || path.endsWith(".json")) {
                                showPreviewDialog(path)
                            } else {
                                showCopyConfirmDialog(path)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // A failure on one entry is logged and skipped, so the rest of the list still
                    // appears.
                    logger.e(ex)
                }
            }
        }

        // dialog
        builder.setTitle(pathName)
        builder.setPositiveButton(R.string.common_ok)
        builder.setAutoCloseDialog(false)
        builder.create().show()
    }

    private fun showPreviewDialog(filepath: String) {
        val tp = tp
        val file = File(filepath)
        // Reads the whole file as a string. On any error it logs, shows a toast and opens no
        // dialog.
        val jsonStr = try {
            IOUtil.inputStreamToString(FileInputStream(file))
        } catch (ex: Exception) {
            logger.ee(ex)
            Toast.makeText(tp, "error: load failed. [$filepath]", Toast.LENGTH_LONG).show()
            return
        }

        // The preview dialog gets an extra Download button that copies the same file.
        SharedUtil.showJsonDumpDialog(tp, jsonStr, file.name) { ab ->
            ab.setNeutralButton("Download") {
                doDownload(filepath)
            }
        }
    }

    fun showInternalCacheFiles() {
        // Browsing starts at <dataDir>/files/. The trailing slash makes the listed names relative
        // to it.
        showInternalCacheFile(tp.applicationInfo.dataDir + "/files/")
    }
}
