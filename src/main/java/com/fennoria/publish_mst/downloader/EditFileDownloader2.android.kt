/*
 * Downloads remote media from URLs into the app cache directory and wraps each file as an
 * AttachedMedia. downloadAndCreateAttachedMedia runs on Dispatchers.IO and names each file from
 * one shared timestamp plus the URL index. It calls downloadFile for each URL, then picks a MIME
 * type and caption for every file that arrived. Each file whose body was copied successfully is
 * recorded in tempFiles, which cleanupTempFiles later deletes and empties, so cleanup belongs
 * after the files are no longer needed. Failures are logged and skipped, so the returned list can
 * be shorter than urls, and its positions then no longer line up with them.
 */
package com.fennoria.publish_mst.downloader

import com.fennoria.core.util.StorageUtil2
import com.fennoria.publish_common.model.AttachedMedia
import okhttp3.OkHttpClient
import okhttp3.Request
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLogger
import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class EditFileDownloader2(private val logger: MyLogger) {
    
    /**
     * Built on first download with a 30 s connect timeout and 60 s read and write timeouts, then
     * reused for every later call on this instance.
     */
    private val okHttpClient: OkHttpClient by lazy {
        createOkHttpClient()
    }
    
    /**
     * Shared state between downloadFile, which appends to it, and cleanupTempFiles, which empties
     * it.
     */
    private val tempFiles: MutableList<File> = mutableListOf()

    companion object {
        private fun createOkHttpClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        private fun createDownloadFailedMessage(response: okhttp3.Response, url: String) = "Download failed with code ${response.code}: $url"
        private fun createSaveFailedMessage(outputFileName: String) = "Failed to save file: $outputFileName"
        private fun createDownloadErrorMessage(e: Exception) = "Download error: ${e.message}"
        private fun createTempFileDeleteErrorMessage(file: File) = "Failed to delete temp file: ${file.absolutePath}"
    }
    
    /**
     * URLから画像をダウンロードしてAttachedMediaオブジェクトを作成
     */
    suspend fun downloadAndCreateAttachedMedia(
        urls: List<String>,
        descriptions: List<String>?,
    ): List<AttachedMedia> = withContext(Dispatchers.IO) {
        val downloadedMedia = mutableListOf<AttachedMedia>()
        // One timestamp per batch, made unique per file by the index; for example, timestamp 1234
        // with index 2 and a png URL gives edit_1234_2.png.
        val timestamp = kotlin.time.Clock.System.now().toEpochMilliseconds()
        
        urls.forEachIndexed { index, imageUrl ->
            logger.dd { "Downloading [$index/${urls.size}]: $imageUrl" }
            
            try {
                // ファイル名を生成
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(imageUrl)
                    .ifEmpty { "jpg" }
                val fileName = "edit_${timestamp}_${index}.$fileExtension"
                
                // 一時ファイルにダウンロード
                val downloadedFile = downloadFile(imageUrl, fileName)
                if (downloadedFile != null) {
                    // MIMEタイプを取得
                    val mimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(fileExtension) ?: "image/jpeg"
                    
                    // キャプションを取得
                    val caption = descriptions?.getOrNull(index) ?: ""
                    
                    // AttachedMediaオブジェクトを作成
                    val attachedMedia = AttachedMedia(
                        downloadedFile.absolutePath,
                        mimeType,
                        caption
                    )
                    
                    downloadedMedia.add(attachedMedia)
                    logger.dd { "Downloaded successfully: $fileName" }
                } else {
                    logger.ww { "Failed to download: $imageUrl" }
                }
            } catch (e: Exception) {
                // Catching per URL keeps one bad URL from stopping the rest of the batch.
                logger.e { "Error downloading $imageUrl: ${e.message}" }
            }
        }
        
        downloadedMedia
    }
    
    /**
     * URLからファイルをダウンロード
     */
    private fun downloadFile(url: String, fileName: String): File? {
        return try {
            // キャッシュディレクトリにファイルを作成
            val cacheDir = StorageUtil2.getAppCacheDirectoryPath()
                ?: return null
            val outputFile = File(cacheDir, fileName)
            
            val request = Request.Builder()
                .url(url)
                .build()
            
            okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                logger.ww { createDownloadFailedMessage(response, url) }
                // This return leaves downloadFile itself; use closes the response on the way out.
                return null
            }
            
            // A null body yields null, and only a successful copy adds the file to tempFiles;
            // after a failed copy, the file may remain on disk without being tracked.
            response.body?.let { responseBody ->
                FileOutputStream(outputFile).use { outputStream ->
                    if (IOUtil.copyFile(responseBody.byteStream(), outputStream)) {
                        // ファイルを一時ファイルリストに追加
                        tempFiles.add(outputFile)
                        outputFile
                    } else {
                        logger.ww { createSaveFailedMessage(fileName) }
                        null
                    }
                }
            } ?: return null
            }
        } catch (e: Exception) {
            // Any exception, whether from the network or from file writing, is logged and turned
            // into null.
            logger.e { createDownloadErrorMessage(e) }
            null
        }
    }
    
    /**
     * ダウンロードした一時ファイルをクリーンアップ
     */
    fun cleanupTempFiles() {
        // Files already gone are skipped, and the result of delete is ignored, so a warning is
        // logged only when an exception is thrown.
        tempFiles.forEach { file ->
            try {
                if (file.exists()) {
                    file.delete()
                }
            } catch (e: Exception) {
                logger.ww { createTempFileDeleteErrorMessage(file) }
            }
        }
        // Clearing after the pass means a second call does nothing until new downloads are added.
        tempFiles.clear()
    }
}
