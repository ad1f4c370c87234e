/*
 * Lets the user browse the app's private files directory (dataDir/files/) through a chain of icon
 * menu dialogs, one dialog per directory level. showInternalCacheFiles starts the chain, and
 * showInternalCacheFile lists one directory sorted by absolute path. A folder entry calls the same
 * method again on that subdirectory. A file entry either previews the file or offers a
 * preview-or-copy menu. The preview dialog's Download button and the copy menu both end in
 * doDownload, which copies the file into StorageUtil's download directory and reports the result
 * with a toast.
 */
package com.fennoria.android_main.presenter

import android.widget.Toast
import com.fennoria.FennoRia
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.atermenji.android.iconicdroid.icon.EntypoIcon
import java.io.File
import java.io.FileInputStream
import java.util.Arrays
import jp.quasatro.util.IOUtil
import jp.quasatro.util.StorageUtil

class InternalCacheFileViewer(private val tp: FennoRia) {
    private val logger = tp.logger

    fun showInternalCacheFiles() {
        // The trailing slash matters: it is stripped along with the prefix when relative names are
        // built, so entries show bare names.
        val path = tp.applicationInfo.dataDir + "/files/"
        showInternalCacheFile(path)
    }

    private fun showInternalCacheFile(path: String) {
        logger.d { "showInternalCacheFile[$path]" }

        val builder = tp.createIconAlertDialogBuilderFromIconProvider()

        val dir = File(path)
        // listFiles returns null when the path is not a readable directory; that case shows a
        // toast and opens no dialog.
        val files = dir.listFiles()

        if (files == null) {
            Toast.makeText(tp, "no files", Toast.LENGTH_SHORT).show()
            return
        }
        // Plain String comparison of absolute paths, so folders and files are interleaved and
        // uppercase names sort before lowercase ones.
        val comparator = object : Comparator<File> {
            override fun compare(o1: File, o2: File): Int {
                return o1.absolutePath.compareTo(o2.absolutePath)
            }
        }
        Arrays.sort(files, comparator)

        logger.i("internal files: " + files.size)
        // An empty directory still gets a dialog, titled with the path and holding no entries.
        if (files.isEmpty()) {
            // no data
        } else {
            // file count
            builder.addMenu("---- " + files.size + "files") {}

            // file list
            files.forEach { file ->
                try {
                    // path relative to the listed directory
                    val filePath = file.absolutePath
                    // For a direct child this leaves only the name, e.g. ".../files/cache.json"
                    // becomes "cache.json".
                    val relativePath = filePath.replace(path, "")

                    val filePath2 = file.absolutePath

                    if (file.isDirectory) {
                        builder.addMenu(
                            MenuIcon(TPIcons.folder),
                            relativePath
                        ) {
                            // open directory recursively
                            val recursivePath = "$filePath2/"
                            // The appended slash keeps the prefix stripping working one level
                            // down; each level opens a new dialog over the previous one.
                            showInternalCacheFile(recursivePath)
                        }
                    } else {
                        val icon = when {
                            // The icon is chosen only by extension, so .json and .txt files get
                            // the INFO icon.
                            relativePath.endsWith(".png") || relativePath.endsWith(".jpg") ->
                                EntypoIcon.PICTURE
                            relativePath.endsWith(".html") -> EntypoIcon.DOC
                            else -> EntypoIcon.INFO
                        }

                        // label with file size
                        val label = if (file.length() >= 1024) {
                            // 1KB以上ならKB
                            val length = file.length() / 1024
                            // Integer division truncates: 1536 bytes shows as "1KB", while 1023
                            // bytes stays "1023B".
                            relativePath + " : " + length + "KB"
                        } else {
                            relativePath + " : " + file.length() +"B"
                        }
                        builder.addMenu(
                            MenuIcon(icon, TPColor.COLOR_WHITE_A0),
                            label
                        ) {
                            // Only .txt and .json open a preview directly; images and everything
                            // else go through the preview-or-copy menu.
                            if (filePath2.endsWith(".txt") || filePath2.endsWith(".json")) {
                                showPreviewDialog(filePath2)
                            } else {
                                // copy
                                showCopyConfirmDialog(filePath2)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure on one entry is logged and skips only that entry; the rest are
                    // still listed.
                    logger.e(e)
                }
            }
        }

        builder.setTitle(path)
        builder.setPositiveButton(R.string.common_ok)
        builder.setAutoCloseDialog(false)
        builder.create().show()
    }

    private fun showCopyConfirmDialog(filePath: String) {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(filePath)
        builder.addMenu("Preview") {
            // Preview の確認
            showPreviewDialog(filePath)
        }
        builder.addMenu("Copy to Download dir") {
            // copy の確認
            doDownload(filePath)
        }
        builder.setPositiveButton(R.string.common_ok, null)
        builder.show()
    }

    private fun showPreviewDialog(filePath: String) {
        val file = File(filePath)
        // Reads the whole file into one string. A read error, or a null result turned into an
        // exception by !!, shows a toast and returns before any dialog.
        val json = try {
            val fis = FileInputStream(file)
            IOUtil.inputStreamToString(fis)!!
        } catch (e: Exception) {
            logger.ee(e)
            Toast.makeText(tp, "error: load failed. [$filePath]", Toast.LENGTH_LONG).show()
            return
        }

        // Reuses the JSON dump dialog, titled with the file name, and adds a neutral Download
        // button that copies the same file.
        SharedUtil.showJsonDumpDialog(tp, json, file.name) { builder ->
            builder.setNeutralButton("Download") {
                doDownload(filePath)
            }
        }
    }

    private fun doDownload(filePath: String) {
        val sourceFile = File(filePath)
        // Only the file name is kept, so files with the same name from different subdirectories
        // map to one destination path.
        val destPath = StorageUtil.getInternalStorageDownloadDirectoryAsFile().absolutePath + "/" + sourceFile.name
        val destFile = File(destPath)
        val copied = IOUtil.copyFile(sourceFile, destFile)
        // Both toasts include the destination path, so the user can see where the copy was
        // attempted.
        if (copied) {
            Toast.makeText(tp, "Copy done[$destPath]", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(tp, "Copy error[$destPath]", Toast.LENGTH_LONG).show()
        }
    }
}
