/*
 * Downloads a media URL, either a plain HTTP resource or an HLS playlist, into the user's
 * configured save directory and returns a user-facing status string instead of throwing.
 * downloadAndSaveTo picks one of two save paths. On Android 10 and later with a non-SAF directory,
 * it inserts a pending MediaStore row, writes into it, and then clears the pending flag. Otherwise
 * it opens a SAF document or a plain file and, for plain files, registers the result with the
 * gallery afterwards. Both paths stream bytes through downloadAndSaveToStream.
 */
package com.fennoria.shared_core.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import com.fennoria.public_resource.R
import com.fennoria.shared_api.HlsVideoDownloaderProvider
import com.fennoria.shared_core.MediaSaveDirectory
import com.fennoria.shared_core.TPImageConfig
import com.fennoria.shared_core.asMainOkHttpClientProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.OkHttp3Util
import jp.quasatro.util.StorageUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MediaDownloadDelegate(private val context: Context, private val logger: MyLogger) : KoinComponent {
    companion object {
        /**
         * getYear() counts from 1900 and getMonth() is zero-based, hence the +1900 and +1; the
         * fields are local time packed as yyyyMMdd-HHmmss with each part zero-padded.
         */
        @SuppressLint("DefaultLocale")
        fun createDisplayNameByDate(d: Date): String {
            return String.format(
                "%4d%02d%02d-%02d%02d%02d",
                d.year + 1900,
                d.month + 1,
                d.date,
                d.hours,
                d.minutes,
                d.seconds
            )
        }
    }

    /**
     * Selects which MediaStore collection, RELATIVE_PATH column and pending column are used for
     * the new entry.
     */
    enum class MediaStoreType {
        Image,
        Video,
        Download,
    }

    private suspend fun downloadAndSaveToAfterAndroid10(
        mediaSaveDirectory: MediaSaveDirectory,
        url: String,
        mimeType: String,
        displayName: String,
        filenameExt: String,
        onProgress: (downloadedBytes: Long, contentLength: Long) -> Unit
    ): String {
        try {
            // --------------------------------------------------------------------------
            // Android 10 (Q) 以降は ContentResolver + MediaStore へ保存
            // --------------------------------------------------------------------------
            val stopwatch = System.currentTimeMillis()
            logger.dd { "start" }

            val resolver = context.contentResolver

            // 画像保存先のテーブル
            val filenameOriginal = "$displayName.$filenameExt"
            val filenameThumb = "$displayName.$filenameExt"

            val values = GalleryUtil.makeValues(mimeType, filenameOriginal, filenameThumb)

            // 保存先ディレクトリ - 外部ストレージのDCIM/TwitPaneまたはダウンロードのいずれか
            val fileRelativePath = when (mediaSaveDirectory.value) {
                // The configured directory is matched by its absolute path string: the DCIM
                // directory and any unmatched directory both map to "DCIM/" plus
                // EXTERNAL_FILE_DIRNAME, and only the download directory maps to "Download".
                StorageUtil.getInternalStorageDcimFennoRiaDirectoryAsFile().absolutePath ->
                    "DCIM/" + StorageUtil.EXTERNAL_FILE_DIRNAME
                StorageUtil.internalStorageDownloadDirectoryAsFile.absolutePath ->
                    "Download"
                else ->
                    // TODO 本来は既定フォルダ(DCIMじゃない？)にしたい
                    "DCIM/" + StorageUtil.EXTERNAL_FILE_DIRNAME
            }

            // The Download location takes precedence over the MIME type, so "video/mp4" saved to
            // Download goes into the Downloads collection; elsewhere any MIME containing "video"
            // picks Video and everything else picks Image.
            val mediaStoreType = if (fileRelativePath == "Download") {
                MediaStoreType.Download
            } else if (mimeType.contains("video")) {
                MediaStoreType.Video
            } else {
                MediaStoreType.Image
            }

            when (mediaStoreType) {
                MediaStoreType.Image -> values.put(MediaStore.Images.Media.RELATIVE_PATH, fileRelativePath) // sdcard/[RELATIVE_PATH]
                @Suppress("DEPRECATION")
                MediaStoreType.Video -> values.put(MediaStore.Video.Media.RELATIVE_PATH, fileRelativePath) // sdcard/[RELATIVE_PATH]
                MediaStoreType.Download -> values.put(MediaStore.Downloads.RELATIVE_PATH, fileRelativePath) // sdcard/[RELATIVE_PATH]
            }
            when (mediaStoreType) {
                // IS_PENDING = 1 keeps the row hidden from other apps while bytes are still being
                // written; Downloads uses the raw "is_pending" column name.
                MediaStoreType.Image -> values.put(MediaStore.Images.Media.IS_PENDING, 1)
                MediaStoreType.Video -> values.put(MediaStore.Video.Media.IS_PENDING, 1)
                MediaStoreType.Download -> values.put("is_pending", 1)
            }

            // VOLUME_EXTERNAL_PRIMARY and these getContentUri overloads need API 29, which
            // downloadAndSaveTo guarantees before calling this method.
            val collection = when (mediaStoreType) {
                // API 29 以降であれば利用可
                MediaStoreType.Image -> MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                MediaStoreType.Video -> MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                MediaStoreType.Download -> MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            }
            // ContentResolver に新規ファイルを作成
            val imageContentUri = resolver.insert(collection, values)!!

            // ContentResolver で指定した URI にファイルを書き込み
            try {
                // The insert above throws if the resolver returns no URI, which the generic catch
                // turns into an error message. The descriptor is opened write-only, and both it
                // and the FileOutputStream are closed before the pending flag is cleared.
                resolver.openFileDescriptor(imageContentUri, "w", null).use { pfd ->
                    // ダウンロードして保存
                    FileOutputStream(pfd!!.fileDescriptor).use { fileOutputStream ->
                        downloadAndSaveToStream(url, fileOutputStream, onProgress)
                    }
                }
            } catch (e: Exception) {
                // Any failure while writing removes the half-written pending row so no empty entry
                // is left behind, then rethrows to the outer catch, which builds the message.
                resolver.delete(imageContentUri, null, null)
                throw e
            }

            // フラグ解除
            values.clear()
            // values was cleared first, so the update sends only the pending column and does not
            // rewrite the path or names set at insert time.
            when (mediaStoreType) {
                MediaStoreType.Image -> values.put(MediaStore.Images.Media.IS_PENDING, 0)
                MediaStoreType.Video -> values.put(MediaStore.Video.Media.IS_PENDING, 0)
                MediaStoreType.Download -> values.put("is_pending", 0)
            }
            // Without this update the entry stays pending and is not shown in the gallery. If the
            // download throws, the pending entry is deleted above and this is skipped.
            resolver.update(imageContentUri, values, null, null)

            logger.ddWithElapsedTime({ "loaded, [$filenameOriginal] [$url] [${imageContentUri}] elapsed[{elapsed}ms]" }, stopwatch)

            // Success returns the saved-message resource formatted with "displayName.filenameExt".
            return context.getString(R.string.browser_save_image_saved, filenameOriginal)
        } catch (e: IOException) {
            // IOException and other exceptions are handled identically: logged, then the
            // cannot-save text plus a newline and e.message, where a null message renders as
            // "null".
            @Suppress("BlockingMethodInNonBlockingContext")
            logger.ee(e)
            return context.getString(R.string.browser_save_image_cannot_save) + "\n" + e.message
        } catch (e: Exception) {
            logger.ee(e)
            return context.getString(R.string.browser_save_image_cannot_save) + "\n" + e.message
        }
    }

    /**
     * Throws on failure rather than returning a message, and never closes outputStream; the caller
     * owns and closes it.
     */
    private suspend fun downloadAndSaveToStream(
        url: String,
        outputStream: OutputStream,
        onProgress: (downloadedBytes: Long, contentLength: Long) -> Unit
    ) {
        logger.dd { "start, url[$url]" }

        // ダウンロード
        if (url.endsWith(".m3u8")) {
            // HLS ダウンロード
            logger.dd { "HLS video" }
            // Resolved lazily through Koin, which is why the class implements KoinComponent; the
            // downloader is looked up only when a URL ends with ".m3u8".
            val downloader by inject<HlsVideoDownloaderProvider>()
            downloader.downloadHlsTo(context, url, outputStream, onProgress)
        } else {
            // 通常の画像ファイル
            val okHttpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
            // A null response becomes an IOException, which both callers catch and report.
            val response = OkHttp3Util.getUrlResponseWithRedirect(okHttpClient, url) ?: throw IOException("connection error[$url]")
            val responseBody = response.body!!
            val responseByteStream = responseBody.byteStream()

            // "2048" yields 2048L; a missing header yields 0, which is passed to copyFile as the
            // content length and so to onProgress. A non-numeric header throws
            // NumberFormatException.
            val responseHeaderContentLength = response.header("Content-Length")?.toLong() ?: 0L
            logger.dd { "url[$url], length[$responseHeaderContentLength]" }

            // use closes only the response stream; the output stream stays open for the caller.
            responseByteStream.use { input ->
                IOUtil.copyFile(input, outputStream, responseHeaderContentLength, onProgress)
            }
        }
    }

    /**
     * Returns null when the SAF directory or file cannot be obtained, or when a plain file with
     * that name already exists; the caller treats null as a failed save.
     */
    private fun getImageSaveOutputStream(
        mediaSaveDirectory: MediaSaveDirectory,
        mimeType: String,
        displayName: String,
        filenameOriginal: String
    ): OutputStream? {
        return if (mediaSaveDirectory.isSAFUri()) {
            // SAFで取得したフォルダ
            val pickedDir = mediaSaveDirectory.toPickedDir(context) // output directory
            // The SAF document is created from displayName and the MIME type, not from
            // filenameOriginal.
            val file = pickedDir?.createFile(mimeType, displayName) // new file
            if (file == null) {
                logger.ee("保存権限がないので保存不可")
                return null
            }
            context.contentResolver.openOutputStream(file.uri)
        } else {
            // The mkdirs result is ignored, so an already existing directory is fine.
            File(mediaSaveDirectory.value).mkdirs()
            // downloadAndSaveToUntilAndroid9OrSAF rebuilds this same path string for gallery
            // registration, so the two must stay identical.
            val filepath = "$mediaSaveDirectory/$filenameOriginal"
            // Existing files are never overwritten; a name clash aborts the save.
            if (File(filepath).exists()) {
                logger.ee("既にファイルが存在しているので保存不可[$filenameOriginal]")
                return null
            }
            FileOutputStream(filepath)
        }
    }

    /**
     * 画像ファイルダウンロードして内部ストレージに保存、ギャラリーアプリへ登録
     *
     *
     * 画像をギャラリーアプリから見えるように
     *
     * @param url 画像URL
     */
    private suspend fun downloadAndSaveToUntilAndroid9OrSAF(
        mediaSaveDirectory: MediaSaveDirectory,
        url: String,
        mimeType: String,
        displayName: String,
        filenameExt: String,
        onProgress: (downloadedBytes: Long, contentLength: Long) -> Unit
    ): String {
        try {
            val stopwatch = System.currentTimeMillis()
            logger.dd { "start" }

            // 画像保存先のテーブル
            val filenameOriginal = "$displayName.$filenameExt"

            // A null stream returns the plain cannot-save string, with no exception text, after
            // logging through apply.
            val outputStream = getImageSaveOutputStream(mediaSaveDirectory, mimeType, displayName, filenameOriginal)
                ?: return context.getString(R.string.browser_save_image_cannot_save).apply { logger.ee("output stream is null") }

            // use closes the stream even when the download throws, before the catch blocks run.
            outputStream.use {
                // ダウンロードして保存
                downloadAndSaveToStream(url, it, onProgress)
            }

            // ギャラリーアプリに画像パスを登録
            if (mediaSaveDirectory.isSAFUri()) {
                // ContentResolver 経由での保存
                logger.dd { "ContentResolver 経由で出力しているのでギャラリーの更新は不要" }
            } else {
                // Must match the path written in getImageSaveOutputStream, or the gallery entry
                // points at a file that does not exist.
                val filepath = "$mediaSaveDirectory/$filenameOriginal"
                logger.dd { "ギャラリーの更新[$filepath]" }
                // Gallery registration runs only for plain-file saves; SAF output already went
                // through ContentResolver.
                GalleryUtil.updateGalleryViaContentResolverForUntilAndroid9(
                    context,
                    filepath,
                    mimeType,
                    filenameOriginal,
                    filenameOriginal
                )
            }

            logger.ddWithElapsedTime(
                { "loaded, [$filenameOriginal] [$url] elapsed[{elapsed}ms]" },
                stopwatch
            )
            return context.getString(R.string.browser_save_image_saved, filenameOriginal)
        } catch (e: IOException) {
            @Suppress("BlockingMethodInNonBlockingContext")
            logger.ee(e)
            return context.getString(R.string.browser_save_image_cannot_save) + "\n" + e.message
        } catch (e: Exception) {
            logger.ee(e)
            return context.getString(R.string.browser_save_image_cannot_save) + "\n" + e.message
        }
    }

    /**
     * Reads the save directory from TPImageConfig on every call, so a setting change applies to
     * the next download.
     */
    suspend fun downloadAndSaveTo(
        url: String,
        mimeType: String,
        displayName: String,
        filenameExt: String,
        onProgress: (downloadedBytes: Long, contentLength: Long) -> Unit
    ): String {
        logger.dd { "start: url[$url], mimeType[$mimeType], displayName[$displayName], filenameExt[$filenameExt]" }

        val mediaSaveDirectory = TPImageConfig.getImageSaveDirectory()
        logger.dd { "mediaSaveDirectory: $mediaSaveDirectory" }
        // For example, API 29 with the DCIM directory takes the MediaStore path, while API 28, or
        // any API level with a SAF directory, takes the stream-and-register path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !mediaSaveDirectory.isSAFUri()) {
            downloadAndSaveToAfterAndroid10(mediaSaveDirectory, url, mimeType, displayName, filenameExt, onProgress)
        } else {
            downloadAndSaveToUntilAndroid9OrSAF(mediaSaveDirectory, url, mimeType, displayName, filenameExt, onProgress)
        }
    }
}
