/*
 * Reads MediaStore metadata for a content URI into a ContentInfo, and registers a local image or
 * video file with MediaStore on Android versions below 10. Registration builds a ContentValues
 * through makeValues and inserts it into the matching external collection. makeValues picks the
 * video or image column set by whether the MIME type starts with "video". The file-level cursor
 * helpers read one column of the current row and turn SQL NULL into a Kotlin null, so a
 * ContentInfo field stays null when the provider has no value for it.
 */
package com.fennoria.android_core.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import jp.quasatro.util.MyLog
import kotlin.time.Clock
import java.io.File
import java.util.Date

object GalleryUtil {
    /**
     * Holds one MediaStore row. Every field is nullable and starts null, and the three dates are
     * kept as epoch-millisecond Date values.
     */
    @Suppress("unused")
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
     * Always returns an info object: a null resolver or URI, a null cursor or a cursor with no
     * rows all yield a ContentInfo whose fields are all null.
     */
    @Suppress("unused")
    fun queryContentInfo(contentResolver: ContentResolver?, targetContentUri: Uri?): ContentInfo {
        val contentInfo = ContentInfo()
        if (contentResolver == null || targetContentUri == null) return contentInfo
        /**
         * A null projection requests every column, so the Images column names below are looked up
         * in whatever row the provider returns.
         */
        val cursor = contentResolver.query(targetContentUri, null, null, null, null)
        if (cursor != null) {
            // use closes the cursor when the block ends, including on the early return for an
            // empty result.
            cursor.use {
                // An empty cursor returns the empty info; only the first row is
                // used.
                if (!cursor.moveToFirst()) return contentInfo


                contentInfo.id = getColumnAsLong(cursor, MediaStore.Images.ImageColumns._ID)
                contentInfo.displayName = getColumnAsString(cursor, MediaStore.Images.ImageColumns.DISPLAY_NAME)
                contentInfo.title = getColumnAsString(cursor, MediaStore.Images.ImageColumns.TITLE)
                contentInfo.size = getColumnAsLong(cursor, MediaStore.Images.ImageColumns.SIZE)

                // date modified は秒単位で入っているのをミリ秒に変換した方が使いやすい
                val dateModified1 = getColumnAsLong(cursor, MediaStore.Images.ImageColumns.DATE_MODIFIED)
                if (dateModified1 != null) {
                    contentInfo.dateModified = Date(1000L * dateModified1.toLong())
                } // else null

                // DATE_ADDED is also stored in seconds and scaled the same way, so a value of 90
                // becomes Date(90000).
                val dateAdded1 = getColumnAsLong(cursor, MediaStore.Images.ImageColumns.DATE_ADDED)
                if(dateAdded1 != null) {
                    contentInfo.dateAdded = Date(1000L * dateAdded1.toLong())
                }

                // DATE_TAKEN is read only on Android 10 and later. It is already in milliseconds,
                // so unlike the two dates above it is passed to Date unscaled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val dateTaken1 = getColumnAsLong(cursor, MediaStore.Images.ImageColumns.DATE_TAKEN)
                    if(dateTaken1 != null) {
                        contentInfo.dateTaken = Date(dateTaken1.toLong())
                    }
                }

                contentInfo.mimeType = getColumnAsString(cursor, MediaStore.Images.ImageColumns.MIME_TYPE)
                contentInfo.width = getColumnAsInt(cursor, MediaStore.Images.ImageColumns.WIDTH)
                contentInfo.height = getColumnAsInt(cursor, MediaStore.Images.ImageColumns.HEIGHT)

                // The fields are logged after the whole row has been read; a null field prints as
                // "null".
                MyLog.dd("id:" + contentInfo.id)
                MyLog.dd("displayName:" + contentInfo.displayName)
                MyLog.dd("title:" + contentInfo.title)
                MyLog.dd("size:" + contentInfo.size)
                MyLog.dd("date modified:" + contentInfo.dateModified)
                MyLog.dd("date added:" + contentInfo.dateAdded)
                MyLog.dd("date taken:" + contentInfo.dateTaken)
                MyLog.dd("mime/type:" + contentInfo.mimeType)
                MyLog.dd("width:" + contentInfo.width)
                MyLog.dd("height:" + contentInfo.height)
            }
        }

        return contentInfo
    }

    /**
     * Android 10 未満でのギャラリー登録
     */
    fun updateGalleryViaContentResolverForUntilAndroid9(
        context: Context,
        filepath: String,
        mimeType: String,
        title: String,
        fileName: String
    ) {
        // 画像追加
        MyLog.dd("filepath[$filepath], mimeType[$mimeType], title[$title], fileName[$fileName]")

        // The File is used only by makeValues for its path and length; its existence is not
        // checked here.
        val file = File(filepath)
        val contentResolver = context.contentResolver

        // content values 初期化
        val values = makeValues(mimeType, title, fileName, file, filepath)

        // The target collection is chosen by the same "video" prefix test that makeValues uses, so
        // the column names in values match the table they are inserted into. Only
        // IllegalArgumentException and SQLiteException are caught, and both are just logged. The
        // returned URI is only logged, so the caller gets no result.
        try {
            // ギャラリーに登録
            val savedUri = contentResolver.insert(
                if (mimeType.startsWith("video"))
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
            MyLog.dd("ギャラリー登録完了[$values][$savedUri]")
        } catch (e: IllegalArgumentException) {
            MyLog.e(e)
        } catch (e: SQLiteException) {
            MyLog.e(e)
        }
    }

    /**
     * Builds the insert values. file supplies DATA and SIZE, while filepath separately enables
     * video metadata extraction, so passing only one of them fills only that part. On Android 10
     * and later, DATE_TAKEN is set to the current time in epoch milliseconds.
     */
    fun makeValues(mimeType: String, title: String, fileName: String, file: File? = null, filepath: String? = null): ContentValues {
        // 7 is only the initial capacity; the map grows as more keys are put.
        val values = ContentValues(7)
        if (mimeType.startsWith("video")) {
            values.put(MediaStore.Video.Media.TITLE, title)
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.Media.DATE_TAKEN, Clock.System.now().toEpochMilliseconds())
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
                values.put(MediaStore.Images.Media.DATE_TAKEN, Clock.System.now().toEpochMilliseconds())
            }
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType)
            // Images always get ORIENTATION_UNDEFINED rather than a value read from the file's
            // EXIF data.
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            if (file != null) {
                values.put(MediaStore.Images.ImageColumns.DATA, file.path)
                values.put(MediaStore.Images.ImageColumns.SIZE, file.length())
            }
        }
        // Metadata is read only for videos that have a path, so image values never get a duration
        // or resolution.
        if (mimeType.startsWith("video") && filepath != null) {
            val retriever = MediaMetadataRetriever()
            // Any failure in setDataSource or extraction is logged and swallowed, and the values
            // gathered before it are still returned. The IllegalArgumentException handler comes
            // before its superclass RuntimeException.
            try {
                retriever.setDataSource(filepath)

                // extract duration
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let { duration ->
                        MyLog.dd("duration[$duration]")

                        // The duration is checked as a positive Int but stored as the original
                        // string. For example, "0", "-1" and "abc" are skipped, while "12345" is
                        // stored unchanged.
                        val durationInt = duration.toIntOrNull()

                        // only a positive duration is stored
                        if (durationInt != null && durationInt > 0) {
                            values.put(MediaStore.Video.Media.DURATION, duration)
                        }
                    }
                }

                // extract resolution
                val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                if (width != null && height != null) {
                    MyLog.dd("resolution[${width}x$height]")
                    // A 1920 by 1080 video is stored as "1920x1080". If either dimension is
                    // missing, no resolution is stored.
                    values.put(MediaStore.Video.Media.RESOLUTION, "${width}x$height")
                }

            } catch (e: IllegalArgumentException) {
                MyLog.ee(e)
            } catch (e: RuntimeException) {
                MyLog.ee(e)
            } finally {
                // release is reached on success and when an exception is thrown.
                retriever.release()
            }
        }
        return values
    }

}

/**
 * Returns null when the current row holds SQL NULL in that column. The cursor must already be
 * positioned on a row.
 */
private fun getColumnAsString(cursor: Cursor, columnName: String): String? {
    val columnIndex = cursor.getColumnIndex(columnName)
    return if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex)
}

/**
 * Used for width and height, with the same null handling as getColumnAsString.
 */
private fun getColumnAsInt(cursor: Cursor, columnName: String): Int? {
    val columnIndex = cursor.getColumnIndex(columnName)
    return if (cursor.isNull(columnIndex)) null else cursor.getInt(columnIndex)
}

/**
 * Used for the ID, the size and the date columns; any seconds-to-milliseconds scaling is left to
 * the caller.
 */
private fun getColumnAsLong(cursor: Cursor, columnName: String): Long? {
    val columnIndex = cursor.getColumnIndex(columnName)
    return if (cursor.isNull(columnIndex)) null else cursor.getLong(columnIndex)
}
