/*
 * Registers images with MediaStore in two ways: before Android 10 by writing a real file into a
 * directory and inserting its path as DATA, and from Android 10 by inserting a pending row,
 * writing through its file descriptor, then clearing IS_PENDING. Both take a stream-writer
 * callback, and the File overloads wrap it to copy an existing image in.
 */
package com.fennoria.common.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLog
import kotlin.time.Clock
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * MediaStore への画像登録 (Android 10 対応)
 */
object ScopedStorageUtil {

    /**
     * 画像を外部公開 DB 内に実ファイルと共にコピーする
     */
    fun copyImageFileWithInsertGalleryUntilAndroid9(
        context: Context,
        outputDirectory: File,
        outputFilename: String,
        title: String,
        streamWriter: (FileOutputStream) -> Unit,
        mimeType: String,
    ): Pair<Uri?, String?> {
        // The mkdirs result is ignored; if the directory is still missing, the write below throws
        // an IOException and a null pair is returned.
        outputDirectory.mkdirs()

        // 登録したい実ファイルの名前
        val filePathName = "${outputDirectory.path}/$outputFilename"

        // ファイル保存
        try {
            // use closes the stream even when the writer throws; only IOException is caught, and
            // other exceptions propagate.
            File(filePathName).outputStream().use { streamWriter.invoke(it) }
        } catch (e: IOException) {
            MyLog.ee(e)
            // A failed write returns (null, null), and nothing is inserted into MediaStore.
            return Pair(null, null)
        }

        // 外部公開DB登録
        val values =
            ContentValues().apply {
                put(MediaStore.Images.Media.TITLE, title)

                put(MediaStore.Images.Media.MIME_TYPE, mimeType)

                // DATA carries the full path, so the gallery entry points at the file just
                // written.
                put(MediaStore.Images.Media.DATA, filePathName)
            }
        // insert may return null; the pair then holds a null Uri alongside the written path.
        val uri =
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )

        return Pair(uri, filePathName)
    }

    fun copyImageFileWithPendingFlagForAfterAndroid10(
        contentResolver: ContentResolver,
        path: String,
        volumeName: String,
        displayName: String,
        title: String,
        streamWriter: (FileOutputStream) -> Unit,
        mimeType: String,
    ): Uri {
        // MediaStore に登録する

        // IS_PENDING フラグをセット
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)

        values.put(MediaStore.Images.Media.TITLE, title)

        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        values.put(MediaStore.Images.Media.DATE_TAKEN, Clock.System.now().toEpochMilliseconds())

        // 保存先パス
        values.put(MediaStore.Images.Media.RELATIVE_PATH, path)
        // IS_PENDING=1 keeps the item hidden from other apps until its data is written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1)

        // IS_PENDING=1 状態で新しいアイテムを生成
        val uri =
            contentResolver.insert(
                MediaStore.Images.Media.getContentUri(volumeName),
                values
            )!!
        MyLog.dd("IS_PENDING でファイル生成: $uri")

        // ファイル書き込みとIS_PENDINGフラグのクリアを行う
        // ファイル書き込み
        contentResolver.openFileDescriptor(uri, "w", null).use { pfd ->
            // Write data into the pending image.
            FileOutputStream(pfd!!.fileDescriptor).use { fojo ->
                streamWriter.invoke(fojo)
            }
        }
        MyLog.dd("コピー完了")

        // Cleared so that the update below changes only IS_PENDING and not the earlier columns.
        values.clear()
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        // Clearing the flag makes the item visible to other apps.
        contentResolver.update(uri, values, null, null)
        MyLog.dd("IS_PENDING=0 でファイル生成完了: $uri")
        return uri
    }

    /**
     * Overload that copies an existing file through IOUtil.copyFile; a source that cannot be
     * opened throws inside the caught write, so it also yields (null, null).
     */
    fun copyImageFileWithInsertGalleryUntilAndroid9(
        context: Context,
        outputDirectory: File,
        outputFilename: String,
        title: String,
        image: File,
        mimeType: String,
    ): Pair<Uri?, String?> =
        copyImageFileWithInsertGalleryUntilAndroid9(
            context,
            outputDirectory,
            outputFilename,
            title,
            { stream ->
                FileInputStream(image).use { inputStream ->
                    IOUtil.copyFile(inputStream, stream)
                }
            },
            mimeType
        )

    /**
     * Same copy for Android 10 and later; here nothing catches an IOException from opening the
     * source, so it reaches the caller.
     */
    fun copyImageFileWithPendingFlagForAfterAndroid10(
        contentResolver: ContentResolver,
        path: String,
        volumeName: String,
        displayName: String,
        title: String,
        image: File,
        mimeType: String,
    ): Uri = copyImageFileWithPendingFlagForAfterAndroid10(
        contentResolver,
        path,
        volumeName,
        displayName,
        title,
        { stream ->
            FileInputStream(image).use { inputStream ->
                IOUtil.copyFile(inputStream, stream)
            }
        },
        mimeType
    )
}
