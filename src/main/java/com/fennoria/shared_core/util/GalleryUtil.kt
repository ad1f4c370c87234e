/*
 * Builds MediaStore rows for image and video files, and reads a MediaStore row back into a plain
 * object. makeValues picks video or image columns by whether the MIME type contains "video". For a
 * video with a source path, it adds duration and resolution from MediaMetadataRetriever.
 * updateGalleryViaContentResolverForUntilAndroid9 inserts those values into the matching external
 * collection through a ContentResolver. queryContentInfo turns the first row of a content Uri into
 * a ContentInfo, whose fields stay null when a column is null or there is no row. No state is kept
 * between calls.
 */
package com.fennoria.shared_core.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import jp.quasatro.util.MyLog
import java.io.File
import java.util.Date

object GalleryUtil {
    /**
     * Returns a fresh ContentValues on each call. A non-null file adds its path and byte size, and
     * dataSource is read only for video types. For example, "video/mp4" takes the video branch,
     * while "image/png" or any other type without "video" is written with image columns.
     */
    fun makeValues(
        mimeType: String,
        title: String,
        fileName: String,
        file: File? = null,
        dataSource: String? = null
    ): ContentValues {
        val values = ContentValues(7)

        if (mimeType.contains("video")) {
            values.put(MediaStore.Video.Media.TITLE, title)
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName)

            // Only from API 29 on is the current time in milliseconds put as DATE_TAKEN; on older
            // levels the column is left unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            }

            values.put(MediaStore.Video.Media.MIME_TYPE, mimeType)

            if (file != null) {
                values.put(MediaStore.Video.Media.DATA, file.path)
                values.put(MediaStore.Video.Media.SIZE, file.length())
            }
        } else {
            values.put(MediaStore.Images.Media.TITLE, title)
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            }

            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            // Orientation is fixed at 0 without reading any rotation data from the file.
            values.put(MediaStore.Images.Media.ORIENTATION, 0)

            if (file != null) {
                values.put(MediaStore.Images.Media.DATA, file.path)
                values.put(MediaStore.Images.Media.SIZE, file.length())
            }
        }


        // Metadata is read only for video types that have a source path. If setDataSource or
        // extraction throws, the error is logged and the values gathered so far are still
        // returned.
        if (mimeType.contains("video") && dataSource != null) {
            try {
                MediaMetadataRetriever().let { retriever ->
                    try {
                        retriever.setDataSource(dataSource)

                        // 動画の場合は録画時間を入れる
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let { duration ->
                                MyLog.dd("duration[$duration]")
                                // The duration string is stored as-is only when it parses to a
                                // positive Int. So "83500" is kept, while "0", a non-numeric value
                                // or one too large for Int is skipped.
                                if ((duration.toIntOrNull() ?: 0) > 0) {
                                    values.put(MediaStore.Video.Media.DURATION, duration)
                                }
                            }
                        }

                        // widthとheightを入れる
                        val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        // Both dimensions must be present; if either is missing, the resolution
                        // column is left unset.
                        if (width != null && height != null) {
                            MyLog.dd("resolution[${width}x${height}]")
                            // 値の形式は「640x480」
                            values.put(MediaStore.Video.Media.RESOLUTION, "${width}x${height}")
                        }

                    } finally {
                        // Release runs even when an exception is thrown above, since it is in a
                        // finally block.
                        retriever.release()
                    }
                }
            } catch (e: IllegalArgumentException) {
                MyLog.ee(e)
            } catch (e: RuntimeException) {
                MyLog.ee(e)
            }
        }
        return values
    }

    /**
     * A null resolver or uri, a null cursor or an empty result all give a ContentInfo with every
     * field null. Only the first row is read, columns are looked up by name, and use closes the
     * cursor even if reading throws.
     */
    fun queryContentInfo(resolver: ContentResolver?, uri: Uri?): ContentInfo {
        val result = ContentInfo()
        if (resolver != null && uri != null) {
            resolver.query(uri, null, null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) return@use
                result.id = cursor.getColumnAsLong(MediaStore.Images.ImageColumns._ID)
                result.displayName = cursor.getColumnAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME)
                result.title = cursor.getColumnAsString(MediaStore.Images.ImageColumns.TITLE)
                result.size = cursor.getColumnAsLong(MediaStore.Images.ImageColumns.SIZE)
                // DATE_MODIFIED and DATE_ADDED hold seconds, so they are scaled to milliseconds:
                // 1700000000 becomes Date(1700000000000).
                cursor.getColumnAsLong(MediaStore.Images.ImageColumns.DATE_MODIFIED)?.let {
                    result.dateModified = Date(it * 1000)
                }
                cursor.getColumnAsLong(MediaStore.Images.ImageColumns.DATE_ADDED)?.let {
                    result.dateAdded = Date(it * 1000)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // DATE_TAKEN already holds milliseconds, so it goes to Date unscaled; it is
                    // read only from API 29 on.
                    cursor.getColumnAsLong(MediaStore.Images.ImageColumns.DATE_TAKEN)?.let {
                        result.dateTaken = Date(it)
                    }
                }
                result.mimeType = cursor.getColumnAsString(MediaStore.Images.ImageColumns.MIME_TYPE)
                result.width = cursor.getColumnAsInt(MediaStore.Images.ImageColumns.WIDTH)
                result.height = cursor.getColumnAsInt(MediaStore.Images.ImageColumns.HEIGHT)

                MyLog.dd("id:" + result.id)
                MyLog.dd("displayName:" + result.displayName)
                MyLog.dd("title:" + result.title)
                MyLog.dd("size:" + result.size)
                MyLog.dd("date modified:" + result.dateModified)
                MyLog.dd("date added:" + result.dateAdded)
                MyLog.dd("date taken:" + result.dateTaken)
                MyLog.dd("mime/type:" + result.mimeType)
                MyLog.dd("width:" + result.width)
                MyLog.dd("height:" + result.height)
            }
        }
        return result
    }

    /**
     * Mutable holder filled by queryContentInfo. Every property defaults to null, which stands for
     * a missing row or an SQL NULL column.
     */
    data class ContentInfo(
        var id: Long? = null,
        var displayName: String? = null,
        var title: String? = null,
        var size: Long? = null,
        var dateModified: Date? = null,
        var dateAdded: Date? = null,
        var dateTaken: Date? = null,
        var mimeType: String? = null,
        var width: Int? = null,
        var height: Int? = null
    )

    /**
     * Registers an existing file in the gallery by inserting a new row. The same path serves as
     * the File for DATA and SIZE and as the metadata source, so videos also get duration and
     * resolution. A null insert result is only logged. Exceptions other than
     * IllegalArgumentException and SQLiteException propagate to the caller.
     */
    fun updateGalleryViaContentResolverForUntilAndroid9(
        context: Context,
        filepath: String,
        mimeType: String,
        title: String,
        fileName: String
    ) {
        MyLog.dd("filepath[$filepath], mimeType[$mimeType], title[$title], fileName[$fileName]")
        val file = File(filepath)
        val resolver = context.contentResolver
        val values = makeValues(mimeType, title, fileName, file, filepath)
        try {
            val contentUri = if (mimeType.contains("video")) {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val uri = resolver.insert(contentUri, values)
            MyLog.dd("ギャラリー登録完了[$values][$uri]")
        } catch (e: IllegalArgumentException) {
            MyLog.e(e)
        } catch (e: SQLiteException) {
            MyLog.e(e)
        }
    }
}
