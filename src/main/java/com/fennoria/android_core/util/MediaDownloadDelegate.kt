/*
 * Downloads a URL, either a plain HTTP resource or an HLS playlist, into the configured save
 * directory and returns a user-facing result message. downloadAndSaveTo chooses between two ways
 * of saving. On Android 10 and later with a file-path directory, it inserts a pending MediaStore
 * row, streams the download into it, then clears the pending flag. Otherwise it opens a stream on
 * a SAF document or a plain file and, for plain files, registers the result with the gallery. Both
 * ways pass the bytes through downloadAndSaveToStream, and both turn any caught exception into a
 * "cannot save" message instead of throwing.
 */
package com.fennoria.android_core.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.fennoria.android_core.MediaSaveDirectory
import com.fennoria.android_core.TPImageConfig
import com.fennoria.android_shared_api.HlsVideoDownloaderProvider
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.public_resource.R
import java.io.File
import java.io.FileNotFoundException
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
import kotlin.time.Clock

/**
 * Holds the context used for the content resolver and string resources; being a KoinComponent lets
 * downloadAndSaveToStream resolve the HLS downloader with inject().
 */
class MediaDownloadDelegate(
    private val context: Context,
    private val logger: MyLogger
) : KoinComponent {

    /**
     * Returns a localized success or failure string; callers get a message rather than an
     * exception because both branch methods catch Exception. progressCallback is passed through
     * unchanged to the copy step.
     */
    suspend fun downloadAndSaveTo(
        url: String,
        mimeType: String,
        displayName: String,
        filenameExt: String,
        progressCallback: ((Long, Long) -> Unit)
    ): String {
        logger.dd {
            """start: url[$url], mimeType[$mimeType], displayName[$displayName], filenameExt[$filenameExt]"""
        }

        val mediaSaveDirectory = TPImageConfig.imageSaveDirectory
        logger.dd {
            "mediaSaveDirectory: $mediaSaveDirectory"
        }

        // Example: Android 11 with a file path takes the MediaStore branch, while Android 11 with
        // a SAF directory and Android 9 with any directory both take the else branch.
        val resultMessage =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !mediaSaveDirectory.isSAFUri) {
                // Android 10 以降でファイルパスでの保存先の場合
                downloadAndSaveToAfterAndroid10(
                    mediaSaveDirectory,
                    url,
                    mimeType,
                    displayName,
                    filenameExt,
                    progressCallback
                )
            } else {
                // Android 10 以降でSAFパスでの保存先の場合 + Android 10 未満の場合
                downloadAndSaveToUntilAndroid9OrSAF(
                    mediaSaveDirectory,
                    url,
                    mimeType,
                    displayName,
                    filenameExt,
                    progressCallback
                )
            }

        return resultMessage
    }

    private suspend fun downloadAndSaveToAfterAndroid10(
        mediaSaveDirectory: MediaSaveDirectory,
        url: String,
        mimeType: String,
        displayName: String,
        filenameExt: String,
        progressCallback: ((Long, Long) -> Unit)
    ): String {
        val elapsedTimer = Clock.System.now().toEpochMilliseconds()

        logger.dd {
            "start"
        }

        try {
            val resolver = context.contentResolver
            // The name is built as displayName plus "." plus extension, so "photo" and "jpg" give
            // "photo.jpg"; it is passed to makeValues in two argument positions.
            val filename = "${displayName}.${filenameExt}"
            val values = GalleryUtil.makeValues(
                mimeType,
                filename,
                filename
            )

            // 保存先の設定から MediaStore の相対パスを決める
            val settingDir = mediaSaveDirectory.value
            // Only an exact match with the Download directory's absolute path selects Downloads;
            // the DCIM directory and any other configured path both map to
            // DCIM/EXTERNAL_FILE_DIRNAME, so a custom path is not carried into MediaStore.
            val relativePath = when (settingDir) {
                StorageUtil.getInternalStorageDcimFennoRiaDirectoryAsFile().absolutePath -> {
                    Environment.DIRECTORY_DCIM + "/" + StorageUtil.EXTERNAL_FILE_DIRNAME
                }
                StorageUtil.getInternalStorageDownloadDirectoryAsFile().absolutePath -> {
                    Environment.DIRECTORY_DOWNLOADS
                }
                else -> {
                    Environment.DIRECTORY_DCIM + "/" + StorageUtil.EXTERNAL_FILE_DIRNAME
                }
            }
            // Downloads is checked first, so a video saved to Downloads goes into the Downloads
            // collection; otherwise any MIME type containing "video", such as "video/mp4", selects
            // Video and everything else is treated as Image.
            val type = when {
                (relativePath == Environment.DIRECTORY_DOWNLOADS) -> MediaStoreType.Download
                mimeType.contains("video") -> MediaStoreType.Video
                else -> MediaStoreType.Image
            }
            when (type) {
                MediaStoreType.Image -> {
                    @Suppress("DEPRECATION")
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
                }
                MediaStoreType.Video -> {
                    @Suppress("DEPRECATION")
                    values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
                }
                MediaStoreType.Download -> {
                    @Suppress("DEPRECATION")
                    values.put(MediaStore.Downloads.RELATIVE_PATH, relativePath)
                }
            }
            // IS_PENDING 1 hides the row from other apps while bytes are still being written; it
            // is reset to 0 only after the copy succeeds.
            when (type) {
                MediaStoreType.Image -> values.put(MediaStore.Images.Media.IS_PENDING, 1)
                MediaStoreType.Video -> values.put(MediaStore.Video.Media.IS_PENDING, 1)
                MediaStoreType.Download -> values.put(MediaStore.Downloads.IS_PENDING, 1)
            }
            val collection = when (type) {
                MediaStoreType.Image -> {
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                }
                MediaStoreType.Video -> {
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                }
                MediaStoreType.Download -> {
                    MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                }
            }

            // A null insert result becomes a NullPointerException here, which the outer catch
            // turns into the cannot-save message.
            val item = resolver.insert(collection, values)!!
            // If writing fails, the half-written row is deleted so no empty or pending entry is
            // left behind, then the exception is rethrown to the outer catch.
            try {
                resolver.openFileDescriptor(item, "w", null).use { pfd ->
                    FileOutputStream(pfd!!.fileDescriptor).use { fileStream ->
                        downloadAndSaveToStream(url, fileStream, progressCallback)
                    }
                }
            } catch (e: Exception) {
                resolver.delete(item, null, null)
                throw e
            }

            // Clearing first makes the update send only the IS_PENDING change and not the name,
            // MIME type or path values again.
            values.clear()
            when (type) {
                MediaStoreType.Image -> values.put(MediaStore.Images.Media.IS_PENDING, 0)
                MediaStoreType.Video -> values.put(MediaStore.Video.Media.IS_PENDING, 0)
                MediaStoreType.Download -> values.put(MediaStore.Downloads.IS_PENDING, 0)
            }
            resolver.update(item, values, null, null)

            // {elapsed} has no $ and so is literal text, not a Kotlin template; the string is
            // handed to ddWithElapsedTime together with the start time.
            val loadedText = "loaded, [$url] [$filename] [$item] elapsed[{elapsed}ms]"
            logger.ddWithElapsedTime({
                loadedText
            }, elapsedTimer)

            return context.getString(R.string.browser_save_image_saved, filename)
        } catch (e: IOException) {
            logger.ee(e)

            return "${context.getString(R.string.browser_save_image_cannot_save)}\n${e.message}"
        } catch (e: Exception) {
            logger.ee(e)

            return "${context.getString(R.string.browser_save_image_cannot_save)}\n${e.message}"
        }
    }

    /**
     * Selects which MediaStore column constants and which collection URI the MediaStore branch
     * uses.
     */
    enum class MediaStoreType {
        Image,
        Video,
        Download,
    }

    /**
     * Writes the whole download into fileStream but never closes it; each caller closes the stream
     * itself with use.
     */
    @Throws(IOException::class)
    private suspend fun downloadAndSaveToStream(
        url: String,
        fileStream: OutputStream,
        progressCallback: (Long, Long) -> Unit
    ) {
        logger.dd { "start, url[$url]" }

        // HLS is detected only by the URL suffix, so a playlist URL with a query string after
        // ".m3u8" goes to the plain HTTP branch.
        if (url.endsWith(".m3u8")) {
            logger.dd { "HLS video" }

            val hlsVideoDownloaderProvider: HlsVideoDownloaderProvider by inject()
            hlsVideoDownloaderProvider.downloadHlsTo(context, url, fileStream, progressCallback)
        } else {
            val imageUrlClient = context.asMainOkHttpClientProvider().provideOkHttpClient

            val response = OkHttp3Util.getUrlResponseWithRedirect(
                imageUrlClient,
                url
            )
            if (response != null) {
                // A response whose body is null fails here with a NullPointerException, which
                // callers catch as a generic Exception.
                val body = response.body!!
                val inputStream = body.byteStream()
                val contentLengthString = response.header("Content-Length")
                // A missing Content-Length header gives 0 as the length; a non-numeric header
                // throws NumberFormatException, which also ends in the cannot-save message.
                val length = contentLengthString?.toLong() ?: 0
                logger.dd { "url[$url], length[$length]" }

                // use closes only the network input stream; the output stream stays open for the
                // caller.
                inputStream.use {
                    IOUtil.copyFile(
                        it,
                        fileStream,
                        length,
                        progressCallback
                    )
                }
            } else {
                throw IOException("connection error[$url]")
            }
        }
    }

    /**
     * Android 10 未満 or SAFパスの場合
     */
    private suspend fun downloadAndSaveToUntilAndroid9OrSAF(
        mediaSaveDirectory: MediaSaveDirectory,
        url: String,
        mimeType: String,
        displayName: String,
        filenameExt: String,
        progressCallback: (Long, Long) -> Unit
    ): String {
        val elapsedTimer = Clock.System.now().toEpochMilliseconds()
        logger.dd { "start" }

        val filename = "${displayName}.$filenameExt"

        try {
            // The elvis branch runs only when no stream could be opened, because let returns the
            // non-null Unit result of the copy otherwise; return run exits the whole method with
            // the cannot-save message.
            getImageSaveOutputStream(mediaSaveDirectory, mimeType, displayName, filename)
                .takeIf { it != null }
                ?.let { fileStream ->
                    fileStream.use {
                        downloadAndSaveToStream(url, it, progressCallback)
                    }
                }
                ?: return run {
                    logger.ee("output stream is null")
                    context.getString(R.string.browser_save_image_cannot_save)
                }

            // A SAF document is written through its provider, so only the file-path case needs an
            // explicit gallery registration.
            if (mediaSaveDirectory.isSAFUri) {
                // [SAF対応]保存先がSAFの場合はギャラリーの更新は不要
                logger.dd { "ContentResolver 経由で出力しているのでギャラリーの更新は不要" }

            } else {
                // 保存先がSAF以外ではギャラリーを更新する
                val pathname = "$mediaSaveDirectory/$filename"
                // The path is built with the same "$mediaSaveDirectory/$filename" template that
                // getImageSaveOutputStream used to create the file.
                logger.dd { "ギャラリーの更新[$pathname]" }
                GalleryUtil.updateGalleryViaContentResolverForUntilAndroid9(
                    context,
                    pathname,
                    mimeType,
                    filename,
                    filename
                )
            }

            logger.ddWithElapsedTime({
                "loaded, [$url] [$filename] elapsed[{elapsed}ms]"
            }, elapsedTimer)

            return context.getString(R.string.browser_save_image_saved, filename)
        } catch (e: IOException) {
            logger.ee(e)

            return "${context.getString(R.string.browser_save_image_cannot_save)}\n${e.message}"
        } catch (e: Exception) {
            logger.ee(e)

            return "${context.getString(R.string.browser_save_image_cannot_save)}\n${e.message}"
        }
    }

    /**
     * Returns null when the SAF file cannot be created or a file with the same name already
     * exists; otherwise the caller owns and must close the stream. FileNotFoundException from
     * opening the file propagates to the caller's catch.
     */
    @Throws(FileNotFoundException::class)
    private fun getImageSaveOutputStream(
        mediaSaveDirectory: MediaSaveDirectory,
        mimeType: String,
        displayName: String,
        filename: String
    ): OutputStream? {
        val fileStream: OutputStream?

        if (mediaSaveDirectory.isSAFUri) {
            // SAF

            val fileUri = mediaSaveDirectory.toPickedDir(context)
                ?.createFile(mimeType, displayName)
            // A null from toPickedDir and a null from createFile both end here; createFile
            // receives displayName without the extension, plus the MIME type.
            if (fileUri == null) {
                // ファイル作成失敗
                logger.ee("保存権限がないので保存不可")
                return null
            }

            // 保存先ストリームを開く

            fileStream = context.contentResolver.openOutputStream(fileUri.uri)
        } else {
            // file path

            // 出力先ディレクトリの作成
            File(mediaSaveDirectory.value).mkdirs()

            // 保存先 File
            val file = File("$mediaSaveDirectory/$filename")

            // 既に同名のファイルが存在するなら保存しない
            if (file.exists()) {
                // Existing files are never overwritten, so saving the same display name twice
                // fails the second time with the cannot-save message.
                logger.ee("既にファイルが存在しているので保存不可[$filename]")
                return null
            }

            // 保存先ストリームを開く
            fileStream = FileOutputStream(file)
        }
        return fileStream
    }

    companion object {

        /**
         * Dateから表示名を生成する
         */
        @SuppressLint("DefaultLocale")
        fun createDisplayNameByDate(date: Date): String {
            // Uses the deprecated Date getters, which count years from 1900 and months from 0,
            // hence the +1900 and +1; the result has the form yyyyMMdd-HHmmss, for example hours 9
            // and minutes 5 give "0905" in the time part.
            return String.format(
                "%4d%02d%02d-%02d%02d%02d",
                date.year + 1900,
                date.month + 1,
                date.date,
                date.hours,
                date.minutes,
                date.seconds
            )
        }
    }
}
