/*
 * Runs an edit of one attached image in either the in-app ImageCropActivity or an external
 * ACTION_EDIT app and reports the result as a callback with a URI and the media's index. editImage
 * picks the route, the do* methods launch through editPictureLauncher and record the request in
 * four fields, and handleEditResult reads those fields to decide whether to report an edit, retry
 * externally and delete the temporary copy. The host must call onSaveInstanceState and
 * onRestoreInstanceState so the fields survive activity recreation.
 */
package com.fennoria.publish_common.usecase

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.fennoria.common.util.ScopedStorageUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.image_crop.ImageCropActivity
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.model.toFile
import java.io.File
import java.io.OutputStream
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StorageUtil

class ImageEditDelegate(
    private val context: Context,
    private val activity: AppCompatActivity,
    private val logger: MyLogger,
    private val editPictureLauncher: ActivityResultLauncher<Intent>
) {
    /**
     * Request state: list index (-1 before any request), pre-Android 10 temporary path, size in
     * bytes before editing, and Android 10+ content URI; at most one of path and URI is set per
     * request.
     */
    private var editPhotoRequestIndex = -1
    private var editPhotoRequestFilePath: String? = null
    private var editPhotoRequestFileLength = 0L
    private var editPhotoRequestFileUri: Uri? = null

    @SuppressLint("QueryPermissionsNeeded")
    private fun doEditPhotoViaExternalCropActivity(file: File, media: AttachedMedia, index: Int) {
        // 外部アプリで画像編集
        val intent = Intent()
        intent.action = Intent.ACTION_EDIT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later the image is copied into shared DCIM storage and the editor
            // receives that content URI with read and write grants; the URI is kept for the size
            // check and deletion.
            var uri = ScopedStorageUtil.copyImageFileWithPendingFlagForAfterAndroid10(
                context.contentResolver,
                "DCIM/" + StorageUtil.EXTERNAL_FILE_DIRNAME,
                "external_primary",
                "edit.jpg",
                "temporary image file for editing",
                file,
                media.type
            )
            logger.dd { "uri[$uri]" }
            intent.setDataAndType(uri, media.type)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            editPhotoRequestIndex = index
            editPhotoRequestFilePath = null
            editPhotoRequestFileUri = uri
            // Baseline that handleEditResult compares against when the editor returns
            // RESULT_CANCELED.
            editPhotoRequestFileLength = file.length()
            logger.dd { "request length: $editPhotoRequestFileLength" }
        } else {
            // アプリ用ストレージのファイルを使う
            val parentDirectory = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(context) ?: return
            // Before Android 10 the copy goes into the app's files directory and is registered in
            // the gallery; the helper returns the URI paired with the copy's path, and a missing
            // directory or null URI ends the edit without launching.
            val result = ScopedStorageUtil.copyImageFileWithInsertGalleryUntilAndroid9(
                context,
                parentDirectory,
                "edit.jpg",
                "temporary image file for editing",
                file,
                media.type
            )
            val uri = result.first
            val fileAbsolutePath = result.second
            if (uri == null) {
                Toast.makeText(context, "Cannot prepare the image file", Toast.LENGTH_SHORT).show()
                return
            }
            logger.dd { "uri[$uri]" }
            intent.setDataAndType(uri, media.type)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            editPhotoRequestIndex = index
            editPhotoRequestFilePath = fileAbsolutePath
            editPhotoRequestFileUri = null
            editPhotoRequestFileLength = file.length()
        }
        // With no app handling ACTION_EDIT for this MIME type, the copy just made is deleted
        // before returning.
        if (intent.resolveActivity(activity.packageManager) != null) {
        } else {
            // 編集アプリなし
            cleanupForEditFile()
            Toast.makeText(context, "no edit app for [${media.type}]", Toast.LENGTH_SHORT).show()
            return
        }
        editPictureLauncher.launch(intent)
    }

    private fun doEditPhotoViaInternalCropActivity(file: File, media: AttachedMedia, index: Int) {
        // 内部アプリで画像編集
        val intent = Intent(activity, ImageCropActivity::class.java)

        // The in-app cropper gets a file URI to the original itself, so this route makes no copy
        // and leaves cleanup nothing to delete.
        val uri = Uri.fromFile(file)
        intent.setDataAndType(uri, media.type)

        editPictureLauncher.launch(intent)

        editPhotoRequestIndex = index
        editPhotoRequestFilePath = null
        editPhotoRequestFileUri = null
        editPhotoRequestFileLength = file.length()
    }

    /**
     * Deletes the temporary copy made for an external edit: the file plus its MediaStore row
     * matched on the DATA column, or the row behind the stored URI. The request fields are not
     * reset.
     */
    fun cleanupForEditFile() {
        // 編集用に生成したファイルがあれば削除する
        editPhotoRequestFilePath?.let { filePath ->
            val file = File(filePath)
            if (file.exists()) {
                file.delete() // 画像ファイルを削除する
            }

            // ContentProviderからも削除する
            val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val selection = MediaStore.Images.Media.DATA + "=?"
            val selectionArgs = arrayOf(filePath)
            val deletedRecordCount = activity.contentResolver.delete(contentUri, selection, selectionArgs)
            logger.dd {
                "deleted from ContentProvider[$filePath][$deletedRecordCount]"
            }
        }
        editPhotoRequestFileUri?.let { contentUri ->
            val deletedRecordCount = activity.contentResolver.delete(contentUri, null, null)
            logger.dd {
                "deleted from ContentProvider[$contentUri][$deletedRecordCount]"
            }
        }
    }

    fun copyEditedImageIfNeeded(fromFileUri: Uri?, toFile: AttachedMedia?) {
        // 編集結果を元ファイルに上書きする
        // 元の動画/画像ファイルにコピーしておく
        if (fromFileUri != null && toFile != null) {
            val destFile = toFile.toFile()
            // 異なるファイルであればコピーする（同じファイルだとファイル内容が壊れてしまう）
            if (fromFileUri.path != destFile.absolutePath) {
                try {
                    // 一度テンポラリファイルにコピーする
                    val tmpFile = File(destFile.parent, destFile.name + ".edit_tmp")
                    context.contentResolver.openInputStream(fromFileUri)?.use { input ->
                        tmpFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }

                    // 元ファイルリネーム
                    if (tmpFile.length() > 0) {
                        tmpFile.renameTo(destFile)
                    } else {
                        // NG
                        tmpFile.delete()
                    }
                } catch (e: Exception) {
                    logger.ww("画像コピーに失敗: ${e.message}")
                }
            }
        }
    }

    fun editImage(index: Int, mediaList: List<AttachedMedia>) {
        // Bad indexes and videos are rejected before any request field changes.
        if (index < 0 || index >= mediaList.size) {
            logger.ee("Invalid index: $index")
            return
        }
        val media = mediaList[index]
        if (media.isVideo()) {
            logger.dd { "動画は編集対象外" }
            return
        }

        val file = media.toFile()
        if (TPConfig2.useInternalImageEditTool.value) {
            doEditPhotoViaInternalCropActivity(file, media, index)
        } else {
            doEditPhotoViaExternalCropActivity(file, media, index)
        }
    }

    fun handleEditResult(
        result: ActivityResult,
        mediaList: List<AttachedMedia>,
        onEdited: (Uri?, Int) -> Unit
    ) {
        logger.dd {
            "編集完了: result[${result.resultCode}] data[${result.data?.data}]"
        }

        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // 編集完了
                val data = result.data
                if (data != null) {
                    // Reports the returned intent's URI with the index recorded at launch; a
                    // result without an intent reports nothing.
                    onEdited(data.data, editPhotoRequestIndex)
                }
            }
            Activity.RESULT_CANCELED -> {
                // 編集キャンセル
                // 編集後のファイルの長さ（サイズ）でリロード判断
                editPhotoRequestFilePath?.let { filePath ->
                    val file = File(filePath)
                    val len = file.length()
                    if (len > 0 && len != editPhotoRequestFileLength) {
                        // リロードする
                        logger.dd { "書き換えられているのでリロードする: [$editPhotoRequestFileLength -> $len] $filePath" }
                        onEdited(Uri.parse("file://$filePath"), editPhotoRequestIndex)
                    }
                }
                editPhotoRequestFileUri?.let { uri ->
                    activity.contentResolver.openInputStream(uri)?.use { input ->
                        val len = input.copyTo(object : OutputStream() {
                            override fun write(b: Int) {}
                            override fun write(b: ByteArray, off: Int, len: Int) {}
                        })
                        if (len > 0 && len.toLong() != editPhotoRequestFileLength) {
                            // リロードする
                            logger.dd { "書き換えられているのでリロードする: [$editPhotoRequestFileLength -> $len] $editPhotoRequestFileUri" }
                            onEdited(editPhotoRequestFileUri, editPhotoRequestIndex)
                        }
                    }
                }
            }
            // Code 2 re-edits the recorded index with the external app, looked up in the caller's
            // current list.
            2 -> {
                logger.dd { "外部アプリで編集する" }
                val index = editPhotoRequestIndex
                val media = mediaList[index]
                doEditPhotoViaExternalCropActivity(media.toFile(), media, index)
            }
        }
        // After code 2 the external route has just made and launched on a new copy, so cleaning up
        // here would delete the file the editor is opening.
        if (result.resultCode != 2) {
            // 外部アプリでの再編集時以外は編集用ファイルを削除する
            cleanupForEditFile()
        }
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Index and length keep their current values when their keys are absent; the path is
        // overwritten even when unsaved, becoming null, while the URI is replaced only if one was
        // saved.
        editPhotoRequestIndex =
            savedInstanceState.getInt(KEY_EDIT_PHOTO_REQUEST_INDEX, editPhotoRequestIndex)
        editPhotoRequestFilePath = savedInstanceState.getString(KEY_EDIT_PHOTO_REQUEST_FILE_PATH)
        editPhotoRequestFileLength =
            savedInstanceState.getLong(KEY_EDIT_PHOTO_REQUEST_FILE_LENGTH, editPhotoRequestFileLength)
        val fileUriString =
            savedInstanceState.getString(KEY_EDIT_PHOTO_REQUEST_FILE_URI, null)
        if (fileUriString != null) {
            editPhotoRequestFileUri = Uri.parse(fileUriString)
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_EDIT_PHOTO_REQUEST_INDEX, editPhotoRequestIndex)
        editPhotoRequestFilePath?.let {
            outState.putString(KEY_EDIT_PHOTO_REQUEST_FILE_PATH, it)
        }
        editPhotoRequestFileUri?.let {
            outState.putString(KEY_EDIT_PHOTO_REQUEST_FILE_URI, it.toString())
        }
        outState.putLong(KEY_EDIT_PHOTO_REQUEST_FILE_LENGTH, editPhotoRequestFileLength)
    }

    companion object {
        private const val KEY_EDIT_PHOTO_REQUEST_INDEX = "EditPhotoRequestIndex"
        private const val KEY_EDIT_PHOTO_REQUEST_FILE_PATH = "EditPhotoRequestFilePath"
        private const val KEY_EDIT_PHOTO_REQUEST_FILE_LENGTH = "EditPhotoRequestFileLength"
        private const val KEY_EDIT_PHOTO_REQUEST_FILE_URI = "EditPhotoRequestFileUri"
    }
}
