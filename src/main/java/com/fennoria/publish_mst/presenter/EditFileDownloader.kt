/*
 * Downloads each URL into the app's internal files directory, turns each saved file into a content
 * URI and passes the URIs to a FileAttachUIDelegate to attach. downloadAndAttachFiles is the entry
 * point: it opens a progress dialog, runs downloadFiles, loads the media and then sets any
 * descriptions. Each file written is recorded in tempFiles so that the finally block can delete it
 * once attaching ends, whether that succeeded or threw.
 */
package com.fennoria.publish_mst.presenter

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.publish_common.usecase.FileAttachUIDelegate
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.StorageUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import kotlin.time.Clock

class EditFileDownloader(
    private val context: Context,
    private val mFileAttachUIDelegate: FileAttachUIDelegate,
    private val logger: MyLogger
) {

    /**
     * Holds every file created by downloadFiles, including files whose copy failed, so that
     * deleteDownloadedFiles can remove them all.
     */
    private val tempFiles = mutableListOf<File>()

    private fun deleteDownloadedFiles() {
        tempFiles.forEach { it.delete() }
    }

    private suspend fun downloadFiles(urlList: List<String>, progressDialogSupport: ProgressDialogSupport): List<Uri>? {
        // A null result here makes downloadAndAttachFiles return before attaching anything.
        val tempDirectoryPath = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(context)
            ?: return null
        // One timestamp is shared by the whole batch, and the index suffix keeps the names
        // distinct: for timestamp T, URLs ending in .jpg and .png are saved as T_0.jpg and
        // T_1.png.
        val baseFilename = Clock.System.now().toEpochMilliseconds()
        val uriList = mutableListOf<Uri>()
        withContext(Dispatchers.IO) {
            urlList.forEachIndexed { index, url ->
                val extension = MimeTypeMap.getFileExtensionFromUrl(url)
                val filename = "${baseFilename}_$index.$extension"
                logger.dd { "Download start: ${index + 1}/${urlList.size}, filename=$filename" }
                // The dialog message is updated on the main thread, so each iteration switches
                // back from the IO dispatcher.
                withContext(Dispatchers.Main) {
                    progressDialogSupport.showOrSetMessage(
                        context,
                        "Downloading files...(${index + 1}/${urlList.size})"
                    )
                }
                val request = Request.Builder().url(url).build()
                val response = context.asMainOkHttpClientProvider().provideOkHttpClient.newCall(request).execute()
                // A non-success status skips only this URL, so the returned list can be shorter
                // than urlList.
                if (!response.isSuccessful) {
                    logger.dd { "download skipped: status=${response.code}, url=$url" }
                    response.close()
                    return@forEachIndexed
                }
                val body = response.body
                val file = File(tempDirectoryPath, filename)
                val outputStream = FileOutputStream(file)
                // If the copy fails, the file is still tracked for deletion but no URI is returned
                // for it.
                if (IOUtil.copyFile(body!!.byteStream(), outputStream)) {
                    val uri = SharedUtil.getUriForFileProvider(context, file.absolutePath)
                    logger.dd { "downloaded. path=$file, url=$url, uri=$uri" }
                    uriList.add(uri)
                }
                tempFiles.add(file)
            }
        }
        return uriList
    }

    suspend fun downloadAndAttachFiles(urlList: List<String>, descriptionList: List<String>?) {
        val progressDialogSupport = ProgressDialogSupport()
        try {
            progressDialogSupport.showOrSetMessage(context, "Downloading files...")
            val downloadedUriList = downloadFiles(urlList, progressDialogSupport)
            if (downloadedUriList == null) {
                return
            }
            logger.dd { "start load media files: uris=${downloadedUriList.size}" }
            val result = mFileAttachUIDelegate.loadMediaFromUri(downloadedUriList.toTypedArray(), progressDialogSupport)
            // A failed load only shows a toast, and the descriptions are still applied afterwards.
            if (!result) {
                Toast.makeText(context, "download failed", Toast.LENGTH_SHORT).show()
            }
            if (descriptionList != null) {
                mFileAttachUIDelegate.setDescriptions(descriptionList.toTypedArray())
            }
            logger.dd { "end load media files" }
        } finally {
            // This runs on the early null return and on exceptions too, so the dialog is always
            // closed and the temporary files are removed.
            progressDialogSupport.close()
            deleteDownloadedFiles()
        }
    }
}
