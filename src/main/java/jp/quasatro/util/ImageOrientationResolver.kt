/*
 * Finds an image's rotation in degrees, first from EXIF data in a given file path and otherwise by
 * querying the content resolver for the image's orientation column. getOrientation fixes the
 * order: a non-null EXIF result wins, while null from getExifOrientationFromFile falls through to
 * the query, which needs a non-null Context. Every query failure ends in 0. Log messages are built
 * by the companion helpers inside lambdas passed to logger.dd.
 */
package jp.quasatro.util

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface

/**
 * 画像の方向(EXIF)を取得する
 */
class ImageOrientationResolver {
    private val logger = MyLogger("")

    /**
     * @param inImage  Image Uri
     */
    fun getOrientation(inImage: Uri, context: Context?, filePath: String?): Int {
        logger.dd {
            // filePath.toString() writes a null path as the text "null" in the log.
            describeOrientationStart(context, inImage, filePath.toString())
        }

        // (1) EXIFから取得
        if (filePath != null) {
            val fileOrientation = getExifOrientationFromFile(filePath)
            if (fileOrientation != null) {
                logger.dd {
                    describeExifResult(fileOrientation)
                }
                return fileOrientation
            }
            logger.ww("fallback")
        }

        // (2) クエリで取得
        if (context == null) {
            logger.ww("cannot query (context is null)")
            // With no usable EXIF value and no context, 0 is returned, the same value that means
            // no rotation.
            return 0
        }
        val result = getOrientationByQuery(inImage, context)
        logger.dd {
            "result from query: $result"
        }
        return result
    }

    @SuppressLint("InlinedApi", "Recycle")
    private fun doQuery(context: Context, imageUri: Uri): Cursor? {
        val resolver = context.contentResolver

        try {
            // クエリの実行

            val isDocument = DocumentsContract.isDocumentUri(context, imageUri)

            return if (isDocument) {
                logger.dd { describeDocumentQuery(imageUri) }

                val imageId = DocumentsContract.getDocumentId(imageUri)
                logger.dd {
                    describeDocumentId(imageId)
                }

                // Split at colon, use second item in the array
                val id = imageId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[1]


                // Document URIs are looked up in the external images table by _ID, selecting only
                // the orientation column.
                resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.Media.ORIENTATION),
                    MediaStore.Images.Media._ID + " = ?",
                    arrayOf(id),
                    null
                )


            } else {
                logger.dd { describeSimpleQuery(imageUri) }

                // Other URIs are queried directly for their own orientation column.
                resolver.query(
                    imageUri,
                    arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null
                )
            }
        } catch (e: SQLiteException) {
            logger.e(e)
        } catch (e: Exception) {
            // 異常系
            logger.e(e)
        }

        // Reached only after a caught exception.
        return null
    }

    private fun getOrientationByQuery(inImage: Uri, context: Context): Int {
        logger.dd { describeQueryStart() }

        var result: Int? = null
        val cursor = doQuery(context, inImage)
        if (cursor == null) {
            logger.ww("cannot query (cursor is null)")
        } else {
            try {
                cursor.use {
                    if (!cursor.moveToFirst()) {
                        logger.ww("cannot query")
                    } else {
                        if (cursor.columnCount == 0) {
                            // maybe, cursor.columnCount is zero...
                            logger.ww("cannot query (columnCount is 0)")
                        } else {
                            // The column value is returned as stored, with no EXIF-style
                            // conversion.
                            result = cursor.getInt(0)
                            logger.dd {
                                "result: $result"
                            }
                        }
                    }
                }
            } catch (e: IllegalStateException) {
                logger.e(e)
            } catch (e: IllegalArgumentException) {
                logger.e(e)
            }

        }

        if (result != null) {
            // The !! is needed because result is a local var assigned inside the use lambda, which
            // blocks a smart cast.
            return result!!
        }

        // 0 covers a null cursor, an empty cursor, zero columns and a caught exception.
        return 0
    }

    /**
     * When reading the EXIF fails or the orientation tag is missing, exifOrientation stays 0 and
     * the result is null, so the query fallback is used.
     */
    private fun getExifOrientationFromFile(filePath: String): Int? {
        // 画像の方向を取得する

        var exif: ExifInterface? = null
        var exifOrientation = 0

        try {
            exif = ExifInterface(filePath)
            // Default 0 matches ExifInterface.ORIENTATION_UNDEFINED, so a missing tag and a failed
            // read are handled alike below.
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
        } catch (e: Exception) {
            logger.e(e)
        }
        if (exifOrientation == ExifInterface.ORIENTATION_UNDEFINED) {
            return null
        }

        try {
            val orientation = exifOrientationToDegree(exifOrientation)
            logger.dd {
                "from ExifInterface: EXIF_ORIENTATION[$exifOrientation], orientation[$orientation]"
            }
            return orientation
        } catch (e: Exception) {
            logger.e(e)
        }

        return null
    }

    // android.media.ExifInterface
    private fun exifOrientationToDegree(exifOrientation: Int): Int {
        // Only the three rotation-only codes map to degrees; all other codes give 0. Because a
        // normal orientation still returns 0 rather than null, the query fallback is skipped for
        // it.
        return when (exifOrientation) {
            6 -> 90
            3 -> 180
            8 -> 270
            else -> 0
        }
    }

    companion object {
        private fun describeOrientationStart(
            context: Context?,
            uri: Uri,
            filePath: String
        ): String {
            // The log shows only whether the context is null, not its value.
            val contextState = if (context == null) "null" else "valid"
            return "start, uri[$uri], context[$contextState], filePath[$filePath]"
        }

        private fun describeExifResult(fileOrientation: Int?): String {
            return "result from ExifInterface: $fileOrientation"
        }

        private fun describeQueryStart(): String {
            return "start"
        }

        private fun describeDocumentQuery(imageUri: Uri): String {
            return "Query via documentId [$imageUri]"
        }

        private fun describeDocumentId(imageId: String?): String {
            return " documentId: [$imageId]"
        }

        private fun describeSimpleQuery(imageUri: Uri): String {
            return "Simple query [$imageUri]"
        }
    }
}
