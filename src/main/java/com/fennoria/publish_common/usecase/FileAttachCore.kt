/*
 * Keeps the ordered list of media attached to a post and copies each picked photo or video from a
 * content URI into app-private storage under a fixed slot filename. loadMediaFromUri is the main
 * entry point: on the IO dispatcher it sends each URI to saveMovie or saveImage, which take their
 * filenames from the slot arrays in the companion object, and then it reports progress and changes
 * to the optional listener. attachedFiles is the shared state behind every method, and each
 * index-based method (cancel, move, replace, describe) works on its current order.
 * saveImagesToDraft later copies every entry to a timestamped file and records those names in a
 * Draft.
 */
package com.fennoria.publish_common.usecase

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.graphics.Bitmap
import android.net.Uri
import android.text.format.Formatter

import com.fennoria.domain.Draft
import com.fennoria.public_resource.R
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.model.toFile

import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

import jp.quasatro.util.IOUtil
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * photoAttachCountMax caps the total number of entries, videos included, because canAttachMoreFile
 * compares it with attachedFiles.size.
 */
class FileAttachCore(
    private val context: Context,
    val photoAttachCountMax: Int,
    // 動画の最大添付数(0=不可)
    private val videoAttachCountMax: Int,
    private val logger: MyLogger,
    private val listener: FileAttachCoreListener? = null
) {
    /**
     * List order is the display and draft order: saveImagesToDraft numbers entries from 1 in this
     * order, and the index arguments of the other methods refer to it.
     */
    val attachedFiles: ArrayList<AttachedMedia> = ArrayList()

    /**
     * Thrown by saveMovie and inside loadMediaFromUri; loadMediaFromUri catches it and passes its
     * message to the listener's onError.
     */
    class AttachMediaErrorException(message: String) : Exception(message)

    val allowAttachVideo: Boolean
        get() = videoAttachCountMax > 0

    /**
     * Opens the source through the content resolver and a private output file with MODE_PRIVATE,
     * then lets IOUtil.copyFile decide the result; any exception is logged and turned into false.
     */
    private fun copyUriMediaToFile(context: Context, uri: Uri, filename: String): Boolean {
        try {
            val contentResolver = context.contentResolver
            val istream = contentResolver.openInputStream(uri)
            val ostream = context.openFileOutput(filename, MODE_PRIVATE)
            return IOUtil.copyFile(istream, ostream)

        } catch (e: Exception) {
            logger.e(e)
        }
        return false
    }

    /**
     * A slot counts as taken if any entry uses either its .jpg or its .gif name, so photo1.jpg and
     * photo1.gif never coexist. Example: with photo1.jpg and photo2.gif attached, slot 3 is free
     * and a GIF gets photo3.gif. Returns null when all four slots are taken.
     */
    private fun getNotUsedPhotoFilename(isGif: Boolean): String? {
        val filename: String?
        // 未使用のファイル名を探す
        var temp: String? = null
        for (index in PHOTO_FILENAMES_JPG.indices) {
            val targetFilenameJPG = PHOTO_FILENAMES_JPG[index]
            val targetFilenameGIF = PHOTO_FILENAMES_GIF[index]
            var all = true
            for (i in attachedFiles.indices) {
                if (attachedFiles[i].filename == targetFilenameJPG) {
                    all = false
                    break
                }
                if (attachedFiles[i].filename == targetFilenameGIF) {
                    all = false
                    break
                }
            }
            if (all) {
                temp = if (isGif) {
                    targetFilenameGIF
                } else {
                    targetFilenameJPG
                }
                break
            }
        }
        filename = temp
        return filename
    }

    /**
     * First movie name that no entry uses, or null once all four are in use.
     */
    private fun getNotUsedVideoFilename(): String? {
        return VIDEO_FILENAMES.firstOrNull {
            attachedFiles.find { d -> d.filename == it } == null
        }
    }

    /**
     * The getFilename callback lets callers pick the name, a fresh slot or the slot being
     * replaced. GIFs are always copied byte for byte. Other images are decoded and re-encoded as
     * JPEG at quality 100 only when file is non-null, otherwise copied as is. Returns null when no
     * name is free or copying or decoding fails; an OutOfMemoryError is also reported to the
     * listener as a size error.
     */
    private fun saveImage(
        context: Context,
        uri: Uri?,
        file: File?,
        getFilename: (isGif: Boolean) -> String?,
    ): AttachedMedia? {
        if (uri == null) return null
        try {
            val path = file?.absolutePath
            val type = context.contentResolver.getType(uri)
            logger.dd { "uri[$uri][${file}], type[$type], file[$path]" }
            val filename: String
            // A null MIME type from the resolver falls through to the non-GIF path.
            if (type != null && type == "image/gif") {
                logger.dd { "gif なのでコピーする" }
                filename = getFilename(true) ?: run {
                    logger.ww("ファイル数が多いのでキャンセル")
                    return null
                }

                // gif はコピーする
                if (!copyUriMediaToFile(context, uri, filename)) {
                    return null
                }
            } else {
                filename = getFilename(false) ?: run {
                    logger.ww("ファイル数が多いのでキャンセル")
                    return null
                }

                if (path != null) {
                    // 画像をリサイズ・回転補正して保存する
                    logger.dd { "カメラ撮影モードなので回転状態をJPEGファイルに反映させるためにLoad&Saveを行う" }
                    val bitmapImage = ImageUtil.loadAndResizeImage(
                        imageUri = uri,
                        maxWidth = 0,  // リサイズなし
                        maxHeight = 0,
                        context = context,
                        localName = path,
                        logger = logger,
                    )
                    if (bitmapImage != null) {
                        // カメラ撮影は回転補正を考慮しないといけないのでBitmapにして保存
                        try {
                            context.openFileOutput(filename, MODE_PRIVATE).use {
                                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, it)
                            }
                        } catch (e: Exception) {
                            logger.e(e)
                            return null
                        }
                    } else {
                        logger.ee("cannot load image[$uri]")
                        return null
                    }

                } else {
                    logger.dd { "カメラ撮影モードではないので(Pickerでの選択モードなので)単純にコピーする" }
                    if (copyUriMediaToFile(context, uri, filename)) {
                        // そのままコピーする
                    } else {
                        return null
                    }
                }
            }

            // The saved file's size is only logged here, not checked against any limit.
            val attachedMedia = AttachedMedia(filename)
            val length = attachedMedia.toFile().length()
            logger.dd {
                " saved, filename[${filename}]," +
                        " size[${Formatter.formatFileSize(context, length)}]"
            }
            return attachedMedia
        } catch (e: OutOfMemoryError) {
            logger.e(e)
            listener?.onError(
                context.getString(R.string.publish_photo_size_error_title),
                context.getString(R.string.publish_photo_size_error_message)
            )
        }
        return null
    }

    /**
     * Example: with a photo limit of 4 and a video limit of 1, a single attached video already
     * returns false. When videos are disallowed, only the total count is checked.
     */
    fun canAttachMoreFile(): Boolean {
        if (attachedFiles.size >= photoAttachCountMax) {
            // 最大枚数に達した
            return false
        }
        if (allowAttachVideo) {
            if (attachedFiles.count { it.isVideo() } >= videoAttachCountMax) {
                return false
            }
        }
        return true
    }

    /**
     * A null target clears the whole list. A too-large index is logged and returns without
     * notifying the listener.
     */
    fun cancelMediaSelectionByIndex(target: Int?) {
        if (target == null) {
            // 全部キャンセル
            attachedFiles.clear()
        } else {
            if (attachedFiles.size <= target) {
                logger.ee("index error, target[$target], attachedFiles.size[${attachedFiles.size}]")
                return
            }
            attachedFiles.removeAt(target)
        }
        // listener があるなら、通知
        listener?.onAttachedFilesChanged()
    }

    /**
     * A video that canAttachMoreFile rejects, or any throw from saveMovie, ends the whole batch:
     * entries added earlier in the call stay in attachedFiles, and the catch only reports the
     * message and returns false. Photos beyond photoAttachCountMax are skipped silently.
     */
    suspend fun loadMediaFromUri(uris: Array<Uri>): Boolean {
        try {
            // 選択できたのでアップロードの準備を進める
            listener?.onFileLoadProgress("Loading... (1/2)")

            // バックグラウンドで読み込む
            val anySelected = withContext(Dispatchers.IO) {
                logger.dd { "uris[${uris.size}]" }

                // 150 dp converted to pixels; used only for the trial decode below.
                val targetWidth = TkUtil.dipToPixel(context, 150)   // 少し小さめ
                val targetHeight = TkUtil.dipToPixel(context, 150)
                var anyMediaSelected = false
                for (index in uris.indices) {
                    val uri = uris[index]

                    val type = context.contentResolver.getType(uri)
                    logger.dd { "uri[${uri}], type[$type]" }
                    // Only MIME types starting with video/ take the movie path; everything else,
                    // including a null type, is treated as an image.
                    if (type != null && type.startsWith("video/")) {
                        if (!canAttachMoreFile()) {
                            // すでに添付済み
                            logger.ww("既に添付済みなのでキャンセル")
                            throw AttachMediaErrorException("already attached movies")
                        }
                        val attachedMedia = saveMovie(uri, type) { getNotUsedVideoFilename() }
                        attachedFiles.add(attachedMedia)
                        anyMediaSelected = true
                    } else if (attachedFiles.size < photoAttachCountMax) {
                        // まずリサイズした画像を作成してみる
                        val bitmap = ImageUtil.loadAndResizeImage(
                            imageUri = uri,
                            maxWidth = targetWidth,
                            maxHeight = targetHeight,
                            context,
                            localName = null,
                            logger
                        )
                        // The small bitmap is used only to check that the URI decodes; saveImage
                        // then stores the full image separately.
                        if (bitmap != null) {
                            val attachedMedia = saveImage(context, uri, null) { getNotUsedPhotoFilename(it) }
                            if (attachedMedia != null) {
                                attachedFiles.add(attachedMedia)
                                anyMediaSelected = true
                            }
                        }
                    }
                }
                anyMediaSelected
            }

            // These calls run after withContext returns, so on the caller's dispatcher rather than
            // IO.
            if (anySelected) {
                listener?.onFileLoadProgress("Loading... (2/2)")
                listener?.onAttachedFilesChanged()

                listener?.onFileLoadComplete()
                logger.ii("media selected count[${attachedFiles.size}]")
            }
            return anySelected
        } catch (e: AttachMediaErrorException) {
            listener?.onError(null, e.message ?: "Unknown error")
        } finally {
            // Progress is cleared with null after success, handled error or cancellation alike.
            listener?.onFileLoadProgress(null)
        }
        return false
    }

    /**
     * After removeAt the list is one shorter, so toIndex is the item's final position. Example:
     * [A,B,C] moving 0 to 2 gives [B,C] and then [B,C,A]. Equal or out-of-range indices are logged
     * and ignored.
     */
    fun moveFile(fromIndex: Int, toIndex: Int) {
        if (fromIndex < 0 || fromIndex >= attachedFiles.size
            || toIndex < 0 || toIndex >= attachedFiles.size
            || fromIndex == toIndex
        ) {
            logger.ee(
                "error, fromIndex[$fromIndex], toIndex[$toIndex]," +
                        " size[${attachedFiles.size}]"
            )
            return
        }

        logger.dd {
            "from[$fromIndex] to[$toIndex]"
        }
        val file = attachedFiles.removeAt(fromIndex)
        attachedFiles.add(toIndex, file)

        // listener があるなら、通知
        listener?.onAttachedFilesChanged()
    }

    /**
     * Unlike the other mutators, this one does not notify the listener.
     */
    fun replaceAttachedFile(index: Int, attachedMedia: AttachedMedia) {
        if (index in attachedFiles.indices) {
            attachedFiles[index] = attachedMedia
        } else {
            logger.ee("index out of range: $index, size: ${attachedFiles.size}")
        }
    }

    /**
     * The index and null checks run before switching to IO. Inside the block, attachedFiles[index]
     * is read again for the old filename and description.
     */
    suspend fun replaceImageFromUri(uri: Uri?, index: Int): Boolean {
        logger.dd { "uri[$uri], index[$index]" }
        if (index < 0 || index >= attachedFiles.size) {
            logger.ee("out of index[$index, [${attachedFiles.size}]")
            return false
        }
        if (uri == null) {
            logger.ee("uri is null")
            return false
        }

        // バックグラウンドで読み込む
        return withContext(Dispatchers.IO) {

            val targetWidth = TkUtil.dipToPixel(context, 150)   // 少し小さめ
            val targetHeight = TkUtil.dipToPixel(context, 150)
            val bitmap = ImageUtil.loadAndResizeImage(
                imageUri = uri,
                maxWidth = targetWidth,
                maxHeight = targetHeight,
                context,
                localName = null,
                logger
            )
            if(bitmap == null) {
                logger.ee("bitmap is null")
                return@withContext false
            }

            // A photo entry keeps its slot number with the extension of the new image; any other
            // entry takes a free photo slot. The list entry is then replaced.
            val attachedMedia = saveImage(context, uri, null) { isGif -> replacementPhotoFilename(attachedFiles[index].filename, isGif) }
            if (attachedMedia != null) {
                // The new entry inherits the caption of the entry it replaces.
                attachedMedia.description = attachedFiles[index].description
                attachedFiles[index] = attachedMedia
                // This block runs on IO, so the notification is switched to Main explicitly.
                withContext(Dispatchers.Main) {
                    listener?.onAttachedFilesChanged()
                }
                return@withContext true
            }
            false
        }
    }

    /**
     * Looks up the old name's slot in the JPG array, then in the GIF array. Example: replacing
     * photo2.jpg with a GIF gives photo2.gif. A name in neither array, such as a movie, gets a
     * free slot; the entry being replaced still holds its name at that point, so its own slot
     * counts as taken.
     */
    private fun replacementPhotoFilename(oldFilename: String, isGif: Boolean): String? {
        val slot = PHOTO_FILENAMES_JPG.indexOf(oldFilename).takeIf { it >= 0 }
            ?: PHOTO_FILENAMES_GIF.indexOf(oldFilename)
        if (slot < 0) return getNotUsedPhotoFilename(isGif)
        return if (isGif) PHOTO_FILENAMES_GIF[slot] else PHOTO_FILENAMES_JPG[slot]
    }

    /**
     * Replaces the contents but keeps the same list instance, so any holder of attachedFiles sees
     * the restored entries.
     */
    fun restoreAttachedFiles(savedAttachedFiles: List<AttachedMedia>) {
        this.attachedFiles.clear()
        this.attachedFiles.addAll(savedAttachedFiles)

        // listener があるなら、通知
        listener?.onAttachedFilesChanged()
    }

    val attachedFileCount: Int
        get() = attachedFiles.size

    /**
     * Copies each entry to image_<yyyyMMdd_HHmmss>_<i>.<extension> and stores keys
     * attached_filename<i> and attached_filename<i>_description. Example: the second entry, a
     * JPEG, gives key attached_filename2 and a name ending in _2.jpg. The same now is used for
     * every file, so names differ only by i. If a copy fails, its keys are skipped but i still
     * advances, leaving a gap. Only FileNotFoundException is caught.
     */
    @SuppressLint("SimpleDateFormat")
    fun saveImagesToDraft(event: Draft, now: Date) {
        if (attachedFiles.isEmpty()) {
            logger.dd { "no attached files" }
            return
        }
        var i = 0
        @SuppressLint("SimpleDateFormat")
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
        for (attachedMedia in attachedFiles) {
            i++
            try {
                val timestampStoreFilename =
                    ("image_" + sdf.format(now) + "_" + i) + "." + attachedMedia.extension

                val istream = context.openFileInput(attachedMedia.filename)
                val ostream = context.openFileOutput(timestampStoreFilename, MODE_PRIVATE)
                if (IOUtil.copyFile(istream, ostream)) {
                    logger.i("draft attached file:$timestampStoreFilename")
                    event.put("attached_filename" + i, timestampStoreFilename)
                    event.put("attached_filename" + i + "_description", attachedMedia.description) // 画像の説明
                }
            } catch (e: FileNotFoundException) {
                logger.e(e)
            }
        }
    }

    /**
     * Takes a name from the callback, copies the URI into it and then checks the copied length. A
     * missing name, a failed copy or a length of at least MAX_VIDEO_SIZE each throw
     * AttachMediaErrorException. The returned entry keeps the MIME type.
     */
    @Throws(AttachMediaErrorException::class)
    fun saveMovie(
        uri: Uri,
        type: String,
        getFilename: () -> String?,
    ): AttachedMedia {
        val filename = getFilename()
        if(filename == null) {
            logger.ww("ファイル数が多いのでキャンセル")
            throw AttachMediaErrorException("no more movie filename")
        }

        // (URIから)ファイルに動画を保存
        if (copyUriMediaToFile(context, uri, filename)) {
            // コピー成功
        } else {
            throw AttachMediaErrorException("cannot copy file from $uri")
        }

        // コピー後のサイズ確認
        val attachedMedia = AttachedMedia(filename, type)
        val attachedMediaFile = attachedMedia.toFile()
        if (attachedMediaFile.length() >= MAX_VIDEO_SIZE) {
            throw AttachMediaErrorException(
                "File size over (" + Formatter.formatFileSize(
                    context,
                    attachedMediaFile.length()
                )
                        + " > " + Formatter.formatFileSize(context, MAX_VIDEO_SIZE.toLong()) + ")"
            )
        }
        return attachedMedia
    }

    /**
     * Descriptions are assigned by position: values past the list's end are dropped, and entries
     * past the array's end keep their text. The listener is notified even when nothing changed.
     */
    fun setDescriptions(descriptions: Array<String?>) {
        for (i in descriptions.indices) {
            val text = descriptions[i]
            if (i < attachedFiles.size) {
                attachedFiles[i].description = text
            }
        }
        listener?.onAttachedFilesChanged()
    }

    companion object {
        /**
         * The JPG and GIF arrays are parallel: index n in both is the same photo slot, giving four
         * photo slots in all.
         */
        val PHOTO_FILENAMES_JPG = arrayOf(
            "photo1.jpg", "photo2.jpg", "photo3.jpg", "photo4.jpg",
        )
        val PHOTO_FILENAMES_GIF = arrayOf(
            "photo1.gif", "photo2.gif", "photo3.gif", "photo4.gif",
        )
        val VIDEO_FILENAMES = arrayOf(
            "movie1.mp4", "movie2.mp4", "movie3.mp4", "movie4.mp4",
        )
        const val MAX_IMAGE_SIZE = 5 * 1024 * 1024 /* 5MB */
        /**
         * 5 MB divided by 5, which is 1,048,576 bytes.
         */
        const val MAX_IMAGE_SIZE_CROSS_POST = MAX_IMAGE_SIZE / 5 /* 1MB */
        const val MAX_IMAGE_SIZE_TAITTSUU = MAX_IMAGE_SIZE
        /**
         * 512 × 1024 × 1024 = 536,870,912 bytes, which still fits in an Int; it is widened with
         * toLong for the formatter and compared against the file's Long length.
         */
        const val MAX_VIDEO_SIZE = 512 * 1024 * 1024 /* 512MB */
    }
}
