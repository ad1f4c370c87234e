/*
 * Manages the media attached to a post being composed in a PublishActivityBase screen: picking
 * images from a picker or gallery, taking photos, editing, reordering, removing, previewing and
 * copying them into a draft. Picked or shot content is copied into app-private files named from
 * fixed slot tables, and each copy is kept as an AttachedMedia in one shared list. Activity result
 * launchers registered in init send picker, camera, preview and editor results into
 * loadMediaFromUri or replaceImageFromUri. Those methods change the list and then redraw the
 * preview views through restoreMediaSelection. The camera output file and the edit request state
 * are kept in fields that onSaveInstanceState and onRestoreInstanceState carry across activity
 * recreation, and video picking and trimming are handed to a VideoAttachDelegate.
 */
package com.fennoria.publish_common.usecase

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.fennoria.common.util.PrefUtil
import com.fennoria.common.util.ScopedStorageUtil
import com.fennoria.core.GalleryImagePickerActivityAlias
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.image_crop.ImageCropActivity
import com.fennoria.public_resource.R
import com.fennoria.publish_common.PublishActivityBase
import com.fennoria.publish_common.draft.Draft
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.presenter.ShowMediaAltDescriptionEditDialogPresenter
import com.fennoria.shared_api.ImageViewerMediaParam
import com.fennoria.core.CS
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.android_core.util.MediaDownloadDelegate
import com.fennoria.shared_core.util.MediaPropertyPresenter
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.timeline_renderer_api.ui.RoundAltImageView
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.IOUtil
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import com.fennoria.publish_common.R as PublishCommonR

/**
 * Holds the attachment list and the result launchers for one publish activity.
 * mPhotoAttachCountMax caps the total number of entries, photos and videos together, and
 * mVideoAttachCountMax caps videos; a video maximum of 0 hides the video menu items. The launchers
 * are registered in init, so an instance must be built while the activity may still register for
 * results.
 */
class FileAttachDelegate(
    val mActivity: PublishActivityBase,
    private val mPhotoAttachCountMax: Int,
    private val mDescriptionMaxLength: Int,
    private val logger: MyLogger,
    private val applicationDetailsSettingsLauncher: ActivityResultLauncher<Intent>,
    private val horizontalScrollView: HorizontalScrollView?,
    private val mVideoAttachCountMax: Int,
) {
    // -----------------------------------------------------------------------------------------
    // メディア(画像・動画)選択まわり
    // -----------------------------------------------------------------------------------------

    // file format
    // XXXX.jpg / XXXX.gif  (画像はGIFかJPGのいずれか)
    // XXXX.mp4

    // 添付中のメディア
    private val mAttachedFiles = ArrayList<AttachedMedia>()

    /**
     * パーミッション要求付きで実行する
     */
    private fun executeWithPermissionRequest(
        permission: String,
        logic: () -> Unit,
    ) {
        // Wraps logic in a PermissionsDispatcher request. Only the requiresPermission branch runs
        // logic. Denial shows a toast, a rationale shows a dialog that can proceed or cancel the
        // request, and "never ask again" offers the app details settings screen through the
        // launcher passed to the constructor.
        mActivity.constructPermissionsRequest(
            permission,
            onShowRationale = { request: PermissionRequest -> showRationaleForExternalStorage(request) },
            onPermissionDenied = {
                logger.ww("External storage permission denied")
                Toast.makeText(mActivity, "permission denied", Toast.LENGTH_SHORT).show()
            },
            onNeverAskAgain = {
                // 設定のアプリ詳細画面から権限付与してもらうようにする
                logger.ww("External storage permission denied (never ask)")

                MyAlertDialog.Builder(mActivity).apply {
                    // The dialog cannot be cancelled, so the user must press OK. OK only opens the
                    // settings screen; the logic is not run even if the permission is granted
                    // there.
                    setMessage(R.string.request_to_grant_storage_permission_on_settings)
                    setCancelable(false)
                    setPositiveButton(com.fennoria.common.R.string.common_ok) { _, _ ->
                        applicationDetailsSettingsLauncher.launch(
                            SharedUtil.createApplicationDetailsSettingsOpenIntent(mActivity)
                        )
                    }
                }.show()
            },
            requiresPermission = {
                // permission granted
                logic()
            }
        ).launch()
    }

    /**
     * メニューを表示する
     */
    fun showMediaQuickAction() {
        // The attach menu is built only after the permission is granted, so none of its items can
        // start a picker or the camera without it.
        executeWithPermissionRequest(CS.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE) {
            showMediaQuickActionIn()
        }
    }

    /**
     * メディア添付メニューを表示する
     */
    private fun showMediaQuickActionIn() {
        mActivity.createIconAlertDialogBuilderFromIconProvider().apply {
            // 画像複数選択
            addMenu(
                MenuIcon(TPIcons.picture),
                if (mPhotoAttachCountMax == 1) R.string.publish_picture_multi_select_alt
                else R.string.publish_picture_multi_select
            ) {
                // Clearing the camera file makes loadMediaFromUri pass null to saveImage, so
                // picked non-GIF images are copied byte for byte instead of being decoded and
                // re-encoded as they are for camera shots.
                mImageFileForTakePicture = null
                val intent = Intent(mActivity, GalleryImagePickerActivityAlias::class.java)
                intent.type = "image/*"
                // The picker is told how many images may still be added. For example, with a
                // maximum of 4 and 1 entry already attached it may return up to 3 URIs.
                intent.putExtra(
                    "IMAGE_SELECT_MAX",
                    mPhotoAttachCountMax - mAttachedFiles.size
                )   // 最大選択枚数
                multiPictureLauncher.launch(intent)
            }

            // 画像選択
            addMenu(
                MenuIcon(TPIcons.picture), R.string.publish_picture_select
            ) {
                try {
                    mImageFileForTakePicture = null
                    val intent = Intent()
                    // The "GalleryAction" preference selects ACTION_GET_CONTENT only when it holds
                    // that exact action string; a missing value or any other value gives
                    // ACTION_PICK.
                    if (PrefUtil.getSharedPreferences().getString("GalleryAction", "android.intent.action.PICK") == "android.intent.action.GET_CONTENT") {
                        intent.action = "android.intent.action.GET_CONTENT"
                    } else {
                        intent.action = "android.intent.action.PICK"
                    }
                    intent.type = "image/*"
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    getPictureLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(mActivity, "no gallery app", Toast.LENGTH_SHORT).show()
                }
            }

            // 動画選択
            if (allowAttachVideo) {
                // The video items appear only when allowAttachVideo is true, that is, when the
                // video maximum is above 0.
                addMenu(MenuIcon(TPIcons.video), R.string.publish_movie_select) {
                    mVideoDelegate.startChooseVideoActivity()
                }
            }

            // 画像撮影
            addMenu(MenuIcon(TPIcons.camera), R.string.publish_picture_shot) {
                startTakePicture()
            }

            // 動画撮影
            if (allowAttachVideo) {
                addMenu(MenuIcon(TPIcons.video), R.string.publish_movie_shot) {
                    mVideoDelegate.startTakeMovie()
                }
            }

            create().show()
        }
    }

    /**
     * These launchers are lateinit because they are assigned in init, which runs after the
     * property initializers above it and before any menu can call launch.
     */
    private lateinit var multiPictureLauncher: ActivityResultLauncher<Intent>

    private lateinit var getPictureLauncher: ActivityResultLauncher<Intent>

    private lateinit var previewLauncher: ActivityResultLauncher<Intent>

    private lateinit var takePictureLauncher: ActivityResultLauncher<Intent>

    // 撮影した写真の出力先ファイル
    private var mImageFileForTakePicture: File? = null

    // 写真編集関連  (content Uri)
    private var mEditPhotoRequestFileUri: Uri? = null
    /**
     * doEditPhoto sets at most one of the temporary file path (Android 9 and below) and the
     * content Uri (Android 10 and later). The internal crop tool sets neither, so a cancelled crop
     * never triggers a reload.
     */
    private var mEditPhotoRequestFilePath: String? = null
    /**
     * Length of the attached file when the editor was started. The cancel branch of the editor
     * callback compares the edited copy's size with it to notice an in-place save.
     */
    private var mEditPhotoRequestFileLength: Long = 0
    private lateinit var editPictureLauncher: ActivityResultLauncher<Intent>
    /**
     * List index of the entry being edited; -1 means no edit was requested. replaceImageFromUri
     * rejects any index outside the list.
     */
    private var mEditPhotoRequestIndex = -1

    /**
     * This initializer runs after mActivity and logger are set from the constructor, so the video
     * delegate gets them filled in along with a reference to this instance.
     */
    private val mVideoDelegate = VideoAttachDelegate(mActivity, this, logger)

    // ビデオ編集関連
    var mEditVideoRequestFileLength: Long = 0
    /**
     * Video edit state, saved and restored with the photo edit fields in the instance-state
     * methods.
     */
    var mEditVideoRequestFileUri: Uri? = null

    /**
     * registerForActivityResult must be called before the activity reaches STARTED; results are
     * then delivered to these callbacks even if the activity is recreated while the other app is
     * in front.
     */
    init {
        // Photoの複数選択
        multiPictureLauncher = mActivity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                // The picker's result is read only when RESULT_OK comes with an Intent; a cancel
                // or a missing Intent adds nothing.
                if (result?.data == null) {
                    return@registerForActivityResult
                }
                val intent = result.data
                // The multi-picker returns its selection as a list of URI strings, which are
                // parsed one by one into an array in the same order.
                val selectedUriList = intent!!.getStringArrayListExtra("SELECTED_URI_LIST")
                if (selectedUriList != null) {
                    val resultUris = Array<Uri>(selectedUriList.size) { Uri.EMPTY }
                    for (i in selectedUriList.indices) {
                        resultUris[i] = Uri.parse(selectedUriList[i])
                        logger.d { " uri[" + resultUris[i] + "]" }
                    }

                    // 画像読み込み
                    mActivity.lifecycleScope.launch {
                        // Loading runs in the activity's lifecycle scope, so it is cancelled if
                        // the activity is destroyed before the copy completes.
                        loadMediaFromUri(resultUris)
                    }
                }
            }
        }

        // Photoの選択
        getPictureLauncher = mActivity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                // 選択された画像を取得する
                if (result?.data == null) {
                    return@registerForActivityResult
                }
                val intent = result?.data
                val uri = intent?.data
                if (uri != null) {
                    mActivity.lifecycleScope.launch {
                        loadMediaFromUri(arrayOf(uri))
                    }
                }
            }
        }

        // 画像プレビュー
        previewLauncher = mActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val edit = result.data?.getBooleanExtra("EDIT", false) ?: false
            // With a result Intent but no SELECTED_INDEX extra the index is 0; with no Intent at
            // all it is -1 and EDIT is false, so nothing happens. For example, EDIT true with
            // index 2 and three entries starts editing entry 2.
            val selectedIndex = result.data?.getIntExtra("SELECTED_INDEX", 0) ?: -1
            logger.dd { "プレビュー完了: result[${result.resultCode}], edit[$edit], selectedIndex[$selectedIndex]" }
            if (edit) {
                // 「編集」が選択されたら編集する
                if (selectedIndex >= 0 && selectedIndex < mAttachedFiles.size) {
                    logger.dd { "start edit[$selectedIndex]" }
                    doEditPhoto(selectedIndex)
                }
            }
        }

        // 画像撮影
        takePictureLauncher = mActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            val data = result.data
            // The camera callback passes both the result code and the Intent, because some camera
            // apps return the picture as the Intent's data Uri and others only write to
            // EXTRA_OUTPUT.
            loadTakenPicture(resultCode, data)
        }

        // 写真編集
        editPictureLauncher = mActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            logger.dd { "編集完了: result[${result.resultCode}] data[${result.data?.data}]" }

            // RESULT_OK replaces the entry with the Uri returned by the editor; if the editor
            // returns no data Uri, replaceImageFromUri logs it and changes nothing.
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    if (result.data != null) {
                        val selectedUri = result.data?.data
                        replaceImageFromUri(selectedUri, mEditPhotoRequestIndex)
                    }
                }
                // RESULT_CANCELED でもファイルが書き換えられていればリロードする
                Activity.RESULT_CANCELED -> {
                    mEditPhotoRequestFilePath?.let { path ->
                        val newFileLength = File(path).length()
                        // A reload happens only when the temporary copy is not empty and its size
                        // changed. For example, a stored length of 812000 and a new length of
                        // 790500 reload it; an unchanged 812000 is treated as no edit.
                        if (newFileLength > 0 && newFileLength != mEditPhotoRequestFileLength) {
                            logger.dd { "書き換えられているのでリロードする: [${mEditPhotoRequestFileLength} -> ${newFileLength}] ${path}" }
                            val uri = Uri.parse("file://$path")
                            replaceImageFromUri(uri, mEditPhotoRequestIndex)
                        }
                    }
                    // For a content Uri, the bytes read from the opened stream give the file size,
                    // and it is compared the same way with the stored length. If the stream
                    // cannot be opened, nothing is reloaded.
                    mEditPhotoRequestFileUri?.let { uri ->
                        var newFileLength = 0L
                        // copyTo into an OutputStream that discards its input returns the number
                        // of bytes read, which is the content's size even when the provider
                        // reports no length.
                        mActivity.contentResolver.openInputStream(uri)?.use {
                            newFileLength = it.copyTo(object : OutputStream() {
                                override fun write(b: Int) {}
                                override fun write(b: ByteArray, off: Int, len: Int) {}
                            })
                            if (newFileLength > 0 && newFileLength != mEditPhotoRequestFileLength) {
                                logger.dd { "書き換えられているのでリロードする: [${mEditPhotoRequestFileLength} -> ${newFileLength}] ${mEditPhotoRequestFileUri}" }
                                replaceImageFromUri(mEditPhotoRequestFileUri, mEditPhotoRequestIndex)
                            }
                        }
                    }
                }
            }
            // The temporary editing copy is deleted after every result, OK or cancelled, and only
            // after any reload has been started from it.
            cleanupForEditFile()
        }
    }

    /**
     * Adds a photo taken by the camera. A non-OK result does nothing; a returned data Uri is
     * loaded directly; otherwise the EXTRA_OUTPUT file is first copied into the gallery and then
     * loaded from the file.
     */
    private fun loadTakenPicture(resultCode: Int, intent: Intent?) {
        logger.dd { "resultCode[${resultCode}]" }
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Because mImageFileForTakePicture is still set here, saveImage takes its camera branch
        // for this Uri too and decodes it with that file's path.
        if (intent?.data != null) {
            val src = intent.data!!
            logger.ii("picture taken(typeA) [$src]")

            // コピーしてロードする
            mActivity.lifecycleScope.launch {
                loadMediaFromUri(arrayOf(src))
            }
            return
        }

        // The file may have been restored from the instance state if the activity was recreated
        // while the camera was open; without it the shot cannot be found.
        val imageFileForTakePicture = mImageFileForTakePicture
        if (imageFileForTakePicture == null) {
            Toast.makeText(mActivity, R.string.publish_cannot_get_photo_error, Toast.LENGTH_LONG).show()
            return
        }

        // ギャラリーにも登録しておく
        val displayName = MediaDownloadDelegate.createDisplayNameByDate(Date())
        // Android 10 and later insert the JPEG into MediaStore under DCIM/ with a pending flag;
        // older versions copy it into the app's DCIM directory and insert it into the gallery,
        // keeping only the Uri from the returned pair.
        val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScopedStorageUtil.copyImageFileWithPendingFlagForAfterAndroid10(
                mActivity.contentResolver,
                "DCIM/" + StorageUtil.EXTERNAL_FILE_DIRNAME,
                MediaStore.VOLUME_EXTERNAL_PRIMARY,
                displayName,
                "captured file",
                imageFileForTakePicture,
                "image/jpeg"
            )
        } else {
            ScopedStorageUtil.copyImageFileWithInsertGalleryUntilAndroid9(
                mActivity,
                StorageUtil.getInternalStorageDcimFennoRiaDirectoryAsFile(),
                displayName,
                "captured file",
                imageFileForTakePicture,
                "image/jpeg"
            ).first
        }
        // If the gallery insert fails the photo is not attached at all, even though the private
        // file exists.
        if (contentUri == null) {
            Toast.makeText(mActivity, "Cannot insert to gallery", Toast.LENGTH_LONG).show()
            return
        }

        // The attachment is loaded from the private camera file rather than from the gallery copy.
        val src = Uri.fromFile(mImageFileForTakePicture)
        logger.ii("picture taken(typeB) [$src] [${contentUri}]")

        // コピーしてロードする
        mActivity.lifecycleScope.launch {
            loadMediaFromUri(arrayOf(src))
            // The camera file is cleared only after loading finishes, because loadMediaFromUri
            // reads it to choose the decode-and-re-encode path.
            mImageFileForTakePicture = null
        }
    }

    /** 選択された画像に編集を加える */
    private fun doEditPhoto(index: Int) {
        // Edits the entry at index either with the internal crop activity or with an external
        // ACTION_EDIT app. The external editor gets a temporary copy, and the fields recorded here
        // let the edit callback find and delete that copy.
        val applicationContext: Context = mActivity

        val sourceAttachedMedia = mAttachedFiles[index]
        val attachedFile = sourceAttachedMedia.toFile()

        // The internal crop activity edits the attached file directly through a file Uri, so no
        // temporary copy is made and the path and Uri fields stay null.
        if (TPConfig.useInternalImageEditTool.value) {
            val editIntent = Intent(mActivity, ImageCropActivity::class.java)     // 内部編集機能
            editIntent.setDataAndType(Uri.fromFile(attachedFile), sourceAttachedMedia.type)

            // launch only queues the request; the result arrives later on the main thread, so
            // setting the request fields after it still happens before the callback reads them.
            editPictureLauncher.launch(editIntent)
            mEditPhotoRequestIndex = index
            mEditPhotoRequestFilePath = null
            mEditPhotoRequestFileUri = null
            mEditPhotoRequestFileLength = attachedFile.length()
            return
        }

        val editIntent = Intent()
        editIntent.action = Intent.ACTION_EDIT

        // On Android 10 and later the copy is a new MediaStore entry named "edit.jpg", and the
        // editor gets read and write grants on it so it can save back to the same Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android10以降

            // 一時ファイルとして DCIMフォルダに作成する（MediaStoreに新規登録）
            val uri = ScopedStorageUtil.copyImageFileWithPendingFlagForAfterAndroid10(
                applicationContext.contentResolver,
                "DCIM/" + StorageUtil.EXTERNAL_FILE_DIRNAME,
                MediaStore.VOLUME_EXTERNAL_PRIMARY,
                "edit.jpg",
                "temporary image file for editing",
                attachedFile,
                sourceAttachedMedia.type
            )
            logger.dd { "uri[${uri}]" }

            // 編集アプリを起動する
            editIntent.setDataAndType(uri, sourceAttachedMedia.type)
            editIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            mEditPhotoRequestIndex = index
            mEditPhotoRequestFilePath = null
            mEditPhotoRequestFileUri = uri
            mEditPhotoRequestFileLength = attachedFile.length()
            logger.dd { "request length: $mEditPhotoRequestFileLength" }
        } else {
            // Android9以前
            val path = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(applicationContext) ?: return
            // On Android 9 and below the copy goes into the app files directory and is registered
            // in the gallery; the second value of the returned pair is the file path that is
            // stored for the cancel check and cleanup.
            val result = ScopedStorageUtil.copyImageFileWithInsertGalleryUntilAndroid9(
                applicationContext,
                path,
                "edit.jpg",
                "temporary image file for editing",
                attachedFile,
                sourceAttachedMedia.type
            )
            // Without a Uri there is nothing to hand to an editor, so editing stops before any
            // request state is changed.
            if (result.first == null) {
                Toast.makeText(applicationContext, "Cannot prepare the image file", Toast.LENGTH_SHORT).show()
                return
            }
            logger.dd { "uri[${result.first}]" }

            editIntent.setDataAndType(result.first, sourceAttachedMedia.type)
            editIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            mEditPhotoRequestIndex = index
            mEditPhotoRequestFilePath = result.second
            mEditPhotoRequestFileUri = null
            mEditPhotoRequestFileLength = attachedFile.length()
        }

        // 編集アプリを呼び出す
        if (editIntent.resolveActivity(mActivity.packageManager) != null) {
            editPictureLauncher.launch(editIntent)
        } else {
            cleanupForEditFile()

            Toast.makeText(mActivity, "no edit app for [${sourceAttachedMedia.type}]", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Deletes the temporary editing copy made by doEditPhoto. For a path it removes both the file
     * and any MediaStore image row whose DATA column equals that path; for a content Uri it
     * deletes that row. With neither field set it does nothing.
     */
    fun cleanupForEditFile() {
        mEditPhotoRequestFilePath?.let { path ->
            // path を削除する
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }

            // The gallery insert on Android 9 and below leaves a MediaStore row, so removing the
            // file alone would leave an entry that points at a missing file.
            val deleteCount = mActivity.contentResolver.delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?",
                arrayOf(path)
            )
            logger.dd { "deleted from ContentProvider[$path][$deleteCount]" }
        }
        // Deleting the MediaStore row for a Uri created through MediaStore also removes its file.
        mEditPhotoRequestFileUri?.let { uri ->
            val deleteCount = mActivity.contentResolver.delete(uri, null, null)
            logger.dd { "deleted from ContentProvider[$uri][$deleteCount]" }
        }
    }

    /**
     * Replaces the entry at index with the image at uri and keeps its ALT description. Bad indexes
     * and null URIs are logged and ignored; the work runs in a coroutine, so the list changes
     * after this method returns.
     */
    private fun replaceImageFromUri(uri: Uri?, index: Int) {
        logger.dd { "uri[$uri], index[$index]" }
        if (index < 0 || index >= mAttachedFiles.size) {
            logger.ee("out of index[$index, [${mAttachedFiles.size}]")
            return
        }
        if (uri == null) {
            logger.ee("uri is null")
            return
        }

        mActivity.lifecycleScope.launch {
            val base = mActivity

            // A 150dp square thumbnail is decoded first only to check that the Uri holds a
            // readable image; the bitmap itself is not stored.
            val photoThumbnailSize = TkUtil.dipToPixel(base, 150)
            val photoThumbnailSize2 = TkUtil.dipToPixel(base, 150)

            val bitmap = ImageUtil.loadAndResizeImage(
                uri,
                photoThumbnailSize,
                photoThumbnailSize2,
                base,
                null,
                logger,
            )
            if (bitmap == null) {
                logger.ee("bitmap is null")
                return@launch
            }

            // A null file forces the plain-copy branch. A photo entry keeps its slot number with
            // the extension of the new image; any other entry takes a free photo slot. The list
            // entry is then replaced.
            val file = saveImage(base, uri, null) { gif ->
                val oldFilename = mAttachedFiles[index].filename
                // For example, replacing "photo2.jpg" with a GIF gives "photo2.gif", while
                // replacing "movie1.mp4" looks for a free photo slot. Because the old entry is
                // still in the list, its own slot counts as used in that search.
                val slot = PHOTO_FILENAMES_JPG.indexOf(oldFilename).takeIf { it >= 0 } ?: PHOTO_FILENAMES_GIF.indexOf(oldFilename)
                if (slot < 0) getNotUsedPhotoFilename(gif) else if (gif) PHOTO_FILENAMES_GIF[slot] else PHOTO_FILENAMES_JPG[slot]
            }
            // If saving fails, the list and the preview views stay as they were.
            if (file != null) {
                file.description = mAttachedFiles[index].description
                mAttachedFiles[index] = file
                restoreMediaSelection()
            }
        }
    }

    /** 画像の仮保存 */
    private fun saveImage(context: Context, uri: Uri?, file: File?, filenameResolver: (Boolean) -> String?): AttachedMedia? {
        // Copies the image at uri into an app-private file named by filenameResolver and returns
        // it as an AttachedMedia, or null on failure. The resolver gets true for GIF content so a
        // GIF slot name is chosen.
        if (uri == null) {
            return null // error
        }

        try {
            val filepath = file?.absolutePath

            val mimeType = context.contentResolver.getType(uri)
            logger.dd { "uri[$uri][$file], type[$mimeType], file[$filepath]" }

            val attachFilename: String
            // The MIME type comes from the content resolver, so a GIF is found by its reported
            // type and not by its file extension.
            if ("image/gif" == mimeType) {
                logger.dd { "gif なのでコピーする" }

                // ギャラリーからのgifファイルはそのまま保存する
                attachFilename = filenameResolver(true)!!
                if (!copyUriMediaToFile(context, uri, attachFilename)) {
                    return null
                }
            } else {
                attachFilename = filenameResolver(false)!!
                // A null file means the image did not come from the camera, so its bytes are
                // copied unchanged, keeping the original encoding and metadata.
                if (filepath == null) {
                    logger.dd { "カメラ撮影モードではないので(Pickerでの選択モードなので)単純にコピーする" }

                    if (!copyUriMediaToFile(context, uri, attachFilename)) {
                        return null
                    }
                } else {
                    logger.dd { "カメラ撮影モードなので回転状態をJPEGファイルに反映させるためにLoad&Saveを行う" }

                    // Passing 0 for both sizes decodes the image at full size, and the file path
                    // is passed so ImageUtil can read it. The result is written as JPEG at quality
                    // 100.
                    val bitmap = ImageUtil.loadAndResizeImage(uri, 0, 0, context, filepath, logger)
                    if (bitmap == null) {
                        logger.ee("cannot load image[$uri]")
                        return null
                    }

                    try {
                        // openFileOutput with MODE_PRIVATE replaces any earlier file with the same
                        // slot name.
                        context.openFileOutput(attachFilename, Context.MODE_PRIVATE).use { fileOutputStream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                        }
                    } catch (e: Exception) {
                        logger.e(e)
                        return null
                    }
                }
            }

            // ファイルの存在が確定したのでファイルサイズをログに出力する
            val savedFile = AttachedMedia(attachFilename)
            val length = savedFile.toFile().length()
            logger.dd { " saved, filename[$attachFilename], size[${Formatter.formatFileSize(context, length)}]" }
            return savedFile
        } catch (oom: OutOfMemoryError) {
            logger.e(oom)
            mActivity.runOnUiThread {
                MyAlertDialog.Builder(context)
                    .setTitle(R.string.publish_photo_size_error_title)
                    .setMessage(R.string.publish_photo_size_error_message)
                    .setPositiveButton("OK")
                    .show()
            }
            return null
        }
    }

    /**
     * Carries a user-facing message; loadMediaFromUri shows it in a dialog.
     */
    class MyAttachMediaErrorException(message: String) : Exception(message)

    /** 動画をアプリ内ストレージにコピーする */
    @Throws(MyAttachMediaErrorException::class)
    fun saveMovie(dataUri: Uri, type: String, filenameResolver: () -> String?): AttachedMedia {
        /**
         * Copies a video into app storage under the name from filenameResolver and returns it with
         * its MIME type. It throws when no name is free, when the copy fails or when the copied
         * file reaches MAX_VIDEO_SIZE.
         */
        val attachFilename = filenameResolver() ?: run {
            logger.ww("ファイル数が多いのでキャンセル")
            throw MyAttachMediaErrorException("no more movie filename")
        }

        if (!copyUriMediaToFile(mActivity, dataUri, attachFilename)) {
            throw MyAttachMediaErrorException("cannot copy file from $dataUri")
        }

        // ファイルの存在が確定したのでサイズをチェックして *大きい* 場合はキャンセル
        val savedFile = AttachedMedia(attachFilename, type)
        val length = savedFile.toFile().length()
        /**
         * The size is checked after the copy, since a content Uri may not report its length
         * beforehand. For example, a 600 MB file is copied in full and then rejected because it is
         * not below 536,870,912 bytes.
         */
        val maxSize = MAX_VIDEO_SIZE.toLong()
        if (length >= maxSize) {
            throw MyAttachMediaErrorException(
                "File size over (${Formatter.formatFileSize(mActivity, length)} > ${Formatter.formatFileSize(mActivity, maxSize)})"
            )
        }

        return savedFile
    }

    /** uri の内容をアプリ内ファイルにそのままコピーする */
    private fun copyUriMediaToFile(context: Context, uri: Uri, attachFilename: String): Boolean {
        // Copies the Uri's bytes into an app-private file. Any exception, such as a missing or
        // unreadable Uri, is logged and turned into false.
        try {
            val input = context.contentResolver.openInputStream(uri)
            val output = context.openFileOutput(attachFilename, Context.MODE_PRIVATE)
            // IOUtil.copyFile reports failure by its return value; both streams are passed to it
            // directly.
            if (!IOUtil.copyFile(input, output)) {
                return false
            }
        } catch (e: Exception) {
            logger.e(e)
            return false
        }
        return true
    }

    /**
     * Scrolls the preview strip so the last attachment is in view; it does nothing without a
     * scroll view or with an empty list.
     */
    private fun scrollToLastItem() {
        if (horizontalScrollView == null) return

        if (mAttachedFiles.isEmpty()) {
            logger.dd { "no files" }
            return
        }
        mActivity.lifecycleScope.launch {
            // The 100 ms delay gives the preview views that were just shown time to be laid out,
            // so left and top hold their new positions.
            delay(100)
            // スクロール対象のView
            val targetViewId = getPicturePreviewAreaWrapperViewId(mAttachedFiles.size - 1)
            val targetView = mActivity.findViewById<View>(targetViewId)
            val x = targetView.left
            val y = targetView.top
            logger.dd { "scrollTo[$x,$y]" }
            horizontalScrollView.scrollTo(x, y)
        }
    }

    /** 動画を添付できるか */
    private val allowAttachVideo: Boolean
        get() {
            // A video maximum of 0 or less turns off every video path: the menu items and the
            // video count check in canAttachMoreFile.
            return mVideoAttachCountMax > 0
        }

    /**
     * Returns the name for the first photo slot whose JPG and GIF names are both unused. For
     * example, with "photo1.jpg" and "photo2.gif" attached it returns "photo3.jpg", or
     * "photo3.gif" for a GIF. With all four slots used it returns null.
     */
    private fun getNotUsedPhotoFilename(isGifMode: Boolean): String? {
        for (i in PHOTO_FILENAMES_JPG.indices) {
            val filenameJpg = PHOTO_FILENAMES_JPG[i]
            val filenameGif = PHOTO_FILENAMES_GIF[i]
            var used = false
            for (filename in mAttachedFiles) {
                if (filename.filename == filenameJpg || filename.filename == filenameGif) {
                    used = true
                    break
                }
            }
            if (!used) {
                return if (isGifMode) {
                    filenameGif
                } else {
                    filenameJpg
                }
            }
        }
        return null
    }

    /**
     * Returns the first of movie1.mp4 to movie4.mp4 that no entry uses, or null when all four are
     * taken.
     */
    private fun getNotUsedVideoFilename(): String? {
        for (filename in VIDEO_FILENAMES) {
            if (mAttachedFiles.isEmpty()) {
                // 一つも選択されていない場合はそのまま返す
                return filename
            }

            var used = false
            for (n2 in mAttachedFiles) {
                if (n2.filename == filename) {
                    used = true
                    break
                }
            }
            if (!used) {
                return filename
            }
        }
        return null
    }

    /**
     * A null index removes every attachment and blanks the preview images; any other index removes
     * that one entry and redraws the rest, so later entries move one slot to the left.
     */
    fun cancelMediaSelectionByIndex(index: Int?) {
        if (index == null) {
            mAttachedFiles.clear()

            // メディア部分のImageViewをすべてクリアする
            val n = mPhotoAttachCountMax
            // Only the bitmaps are cleared here; updateMediaSelectPreviewButtonState below hides
            // the now empty views.
            for (i in 0 until n) {
                val imageViewIds = getPicturePreviewImageViewIdByIndex(i)
                val iv = mActivity.findViewById<ImageView>(imageViewIds)
                iv.setImageBitmap(null)
            }
        } else {
            // チェック
            if (mAttachedFiles.size <= index) {
                logger.ee("index error, target[$index], mAttachedImageFilenames.size[${mAttachedFiles.size}]")
                return
            }

            // 実体削除
            mAttachedFiles.removeAt(index)

            // 位置を詰めるために再描画
            restoreImageViewInBackground(mPhotoAttachCountMax, null)
        }

        // プレビューボタンの有効/無効状態を更新する
        updateMediaSelectPreviewButtonState()

        // ツイートボタン文字のの文字数を更新する
        mActivity.composeViewModel.updateTitle()
    }

    /**
     * Redraws the first n slots in a coroutine behind a progress dialog, which is shown only when
     * n is above 0, then runs afterLogic on the main thread after the redraw finishes.
     */
    fun restoreImageViewInBackground(n: Int, afterLogic: (() -> Unit)?) {
        mActivity.lifecycleScope.launch {
            CoroutineUtil.progressDialog(mActivity, "Loading...", n > 0) {
                restoreImageViewAsync(n)
            }

            afterLogic?.invoke()
        }
    }

    /**
     * Builds one bitmap per preview slot on the IO dispatcher and then binds them on the caller's
     * thread. Slots that get no bitmap are hidden.
     */
    private suspend fun restoreImageViewAsync(n: Int) {
        val bitmaps = withContext(Dispatchers.IO) {
            // 保存済みファイルからロードする
            val bitmaps = arrayOfNulls<Bitmap>(mPhotoAttachCountMax)
            val photoThumbnailSize = TkUtil.dipToPixel(mActivity, 150)
            val n2 = TkUtil.dipToPixel(mActivity, 150)
            for (i in 0 until mPhotoAttachCountMax) {
                // Only slots below both the list size and n are loaded. For example, with 4 slots,
                // 3 entries and n = 2, slots 2 and 3 stay null and are hidden.
                if (i < mAttachedFiles.size && i < n) {
                    val attachedMedia = mAttachedFiles[i]

                    // A video's thumbnail is generated and also saved through the AttachedMedia,
                    // so it is written again on each redraw.
                    if (attachedMedia.isVideo()) {
                        // ビデオはサムネイルを作成して保存する
                        bitmaps[i] = attachedMedia.createVideoThumbnail(photoThumbnailSize, n2)

                        bitmaps[i]?.let {
                            attachedMedia.saveThumbnail(it)
                        }
                    } else {
                        try {
                            // 写真
                            val filepath = attachedMedia.fullPath()

                            bitmaps[i] = ImageUtil.loadResizedImage(
                                filepath,
                                photoThumbnailSize,
                                n2
                            )

                            if (bitmaps[i] == null) {
                                logger.e("ロード失敗[${attachedMedia}.filename]")
                            }
                        } catch (e: IOException) {
                            logger.e(e)
                        }
                    }
                }
            }
            bitmaps
        }

        // The views are looked up after the IO block, on the thread that resumed the coroutine,
        // because views must be changed on the main thread.
        val imageViews = Array(mPhotoAttachCountMax) {
            val imageViewId = getPicturePreviewImageViewIdByIndex(it)
            mActivity.findViewById<ImageView>(imageViewId)
        }

        for (i in imageViews.indices) {
            val imageView = imageViews[i]
            val bitmap = bitmaps[i]
            // A slot with no bitmap is hidden. This covers both empty slots and entries whose
            // image could not be loaded.
            if (bitmap == null) {
                imageView.setImageBitmap(null)
                imageView.isVisible = false
            } else {
                imageView.setImageBitmap(bitmap)
                imageView.isVisible = true

                // 横幅が広すぎる場合はImageViewのlayoutParamsを再調節する
                fixImageViewSize(imageView, bitmap)
            }

            // 必要なら「AlT」と「動画マーク」表示設定を行う
            updateAltTextAndVideoMark(i)
            updateWrapperAreaVisibility(i)
        }
    }

    /**
     * Hides a slot's wrapper only when both its image and its video mark are gone, so a video with
     * no thumbnail still shows its mark. A missing view stops the update.
     */
    private fun updateWrapperAreaVisibility(i: Int) {
        val imageViewId = getPicturePreviewImageViewIdByIndex(i)
        val imageView = mActivity.findViewById<ImageView>(imageViewId) ?: return
        val videoMarkImageViewId = getPicturePreviewVideoMarkImageViewId(i)
        val videoMarkImageView = mActivity.findViewById<ImageView>(videoMarkImageViewId) ?: return
        val previewAreaWrapperViewId = getPicturePreviewAreaWrapperViewId(i)
        val previewAreaWrapperView = mActivity.findViewById<View>(previewAreaWrapperViewId) ?: return

        if (imageView.isGone && videoMarkImageView.isGone) {
            previewAreaWrapperView.isGone = true
        } else {
            previewAreaWrapperView.isVisible = true
        }
    }

    /**
     * ImageViewのlayoutParamsを再調節する
     *
     * 画像のアスペクト比を 9:16 ～ 16:9 に制限して、高さに合わせて横幅を設定する
     */
    fun fixImageViewSize(imageView: ImageView, bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0) {
            logger.ee("size[$width,$height]")
            return
        }

        // For example, a 4000x1000 bitmap has aspect 4.0, which is limited to 16/9. With a layout
        // height of 300 px the width becomes 533 px. A 1000x4000 bitmap is limited to 9/16, giving
        // 168 px.
        val aspect = width.toFloat() / height
        val limitAspect = 16f / 9f
        val limitedAspect = when {
            aspect > limitAspect -> limitAspect
            aspect < 1 / limitAspect -> 1 / limitAspect
            else -> aspect
        }
        logger.dd { "size[$width,$height], aspect[$aspect], limitedAspect[$limitedAspect]" }

        // The view must already have layout params. The width is derived from their height, so
        // that height must be a pixel size.
        val params = imageView.layoutParams ?: throw NullPointerException()

        params.width = (params.height * limitedAspect).toInt()
        imageView.layoutParams = params
    }

    /**
     * Sets a slot's rounded shape, ALT label and video mark from the entry at index i. Slots past
     * the end of the list only lose their video mark.
     */
    private fun updateAltTextAndVideoMark(i: Int) {
        val imageViewId = getPicturePreviewImageViewIdByIndex(i)
        val iv = mActivity.findViewById<ImageView>(imageViewId)
        val videoMarkImageViewId = getPicturePreviewVideoMarkImageViewId(i)
        val videoMarkImageView = mActivity.findViewById<ImageView>(videoMarkImageViewId)

        // The rounded shape and the ALT label apply only when the slot's view is a
        // RoundAltImageView; other ImageViews get only the video mark.
        if (0 <= i && i < mAttachedFiles.size) {
            val attachedFile = mAttachedFiles[i]

            if (iv is RoundAltImageView) {
                val  roundAltImageView = iv as RoundAltImageView

                // 画像形状
                roundAltImageView.setRoundImage(TPConfig.isThumbnailLayoutTypeRounded())

                // ALTラベル
                logger.dd { "description[${attachedFile.description}]" }
                // An empty description counts as no description, so the ALT label is cleared.
                if (!attachedFile.description.isNullOrEmpty()) {
                    roundAltImageView.setAltText("ALT")
                } else {
                    roundAltImageView.setAltText(null)
                }

                // 再描画
                iv.invalidate()
            }

            // 動画マーク
            if (attachedFile.isVideo()) {
                // The mark view is looked up by id and may be absent, so the safe calls skip it.
                videoMarkImageView?.isVisible = true
                videoMarkImageView?.setImageDrawable(
                    TPIcons.videoMarkNormal.toDrawable(mActivity)
                )
            } else {
                videoMarkImageView?.isGone = true
            }
        } else {
            // 範囲外は動画マークを消す
            videoMarkImageView?.isGone = true
        }
    }

    /**
     * 選択されたメディアの「プレビューボタン」の有効/無効状態を更新する
     */
    fun updateMediaSelectPreviewButtonState() {
        // プレビューボタンの状態更新
        val buttonSelect = mActivity.findViewById<MaterialButton>(PublishCommonR.id.picture_select_button)

        // 選択状態ボタンの更新
        val attachImageId = if (mAttachedFiles.size < 1) TPIcons.attach else TPIcons.attached
        // The attach button icon shows whether anything is attached: one icon for an empty list,
        // the other for one or more entries.
        buttonSelect.icon = attachImageId.toDrawable(mActivity, IconSize(28))

        // メディア部分のImageViewの表示非表示設定を行う
        val n = mPhotoAttachCountMax
        for (i in 0 until n) {
            val imageViewId = getPicturePreviewImageViewIdByIndex(i)
            val imageView = mActivity.findViewById<View>(imageViewId)
            // Slot i is visible exactly when the list has more than i entries. For example, with 2
            // entries, slots 0 and 1 are shown and slots 2 and 3 are hidden.
            imageView.isVisible = if (mAttachedFiles.size >= i + 1) {
                true // 選択されている場合は画像部分を表示
            } else {
                false // 選択されていない場合は画像部分を非表示に戻す
            }

            // 必要なら「AlT」と「動画マーク」表示設定を行う
            updateAltTextAndVideoMark(i)
            updateWrapperAreaVisibility(i)
        }

        // 画像選択状態変化に応じたActivity処理
        mActivity.onChangedSelectedPicture()
    }

    /**
     * Shows the actions for the attachment at index: preview, properties, edit or trim, ALT text,
     * remove and move. The entry is read once when the menu is built and used by every action.
     */
    fun showMediaClickMenu(v: View, index: Int) {
        logger.dd { "index[$index]" }
        mActivity.createIconAlertDialogBuilderFromIconProvider().apply {
            val selectedAttachedMedia = mAttachedFiles[index]
            // プレビュー
            addMenu(MenuIcon(TPIcons.previewImage), R.string.publish_picture_preview) {
                showPreview(selectedAttachedMedia, index)
            }

            // プロパティ
            addMenu(MenuIcon(TPIcons.property), R.string.movie_player_show_property) {
                if (selectedAttachedMedia.isVideo()) {
                    MediaPropertyPresenter.showMovieProperty(mActivity, selectedAttachedMedia.fullPathUri())
                } else {
                    // 写真の場合
                    mActivity.lifecycleScope.launch {
                        MediaPropertyPresenter.showImageProperty(mActivity, selectedAttachedMedia.fullPathUri())
                    }
                }
            }

            // 選択された画像を編集
            if (!selectedAttachedMedia.isVideo()) {
                addMenu(MenuIcon(TPIcons.editPictureOrVideo), R.string.publish_picture_edit) {
                    doEditPhoto(index)
                }
            } else {
                // 動画をカット
                addMenu(
                    MenuIcon(TPIcons.editPictureOrVideo),
                    R.string.publish_movie_cut_edit
                ) { mVideoDelegate.doEditVideo(index, selectedAttachedMedia) }
            }

            // 代替テキスト(AltText)
            if (mDescriptionMaxLength >= 1) {
                // The ALT menu item shows the current description as its label, or the generic ALT
                // text string when there is none. It is offered only when descriptions may be at
                // least one character long.
                val menuText = selectedAttachedMedia.description.takeIf {
                    !it.isNullOrEmpty()
                } ?: mActivity.getString(R.string.alt_text)

                addMenu(MenuIcon(TPIcons.mediaAltText), menuText) {
                    val imageViewId = getPicturePreviewImageViewIdByIndex(index)
                    val iv = mActivity.findViewById<ImageView>(imageViewId)
                    // The editing dialog gets the thumbnail currently shown in the slot's
                    // ImageView, not a fresh decode of the file.
                    val drawable = iv.drawable
                    val bitmap = drawable.toBitmap()
                    ShowMediaAltDescriptionEditDialogPresenter(
                        mActivity,
                        selectedAttachedMedia,
                        index,
                        mDescriptionMaxLength, this@FileAttachDelegate
                    ).show(bitmap) {
                        updateMediaSelectPreviewButtonState()
                    }
                }
            }

            // 選択状態をキャンセル
            addMenu(MenuIcon(TPIcons.cancelAttach), R.string.publish_picture_cancel) {
                // The entry to remove is taken from the id of the clicked view: wrapper, image and
                // video mark ids for slots 1 to 4 map to 0 to 3, and any other id maps to 0.
                val cancelIndex = when (v.id) {
                    PublishCommonR.id.picture1_image_view_wrapper -> 0
                    PublishCommonR.id.picture2_image_view_wrapper -> 1
                    PublishCommonR.id.picture3_image_view_wrapper -> 2
                    PublishCommonR.id.picture4_image_view_wrapper -> 3
                    PublishCommonR.id.picture1_image_view -> 0
                    PublishCommonR.id.picture2_image_view -> 1
                    PublishCommonR.id.picture3_image_view -> 2
                    PublishCommonR.id.picture4_image_view -> 3
                    PublishCommonR.id.picture1_image_view_video_mark -> 0
                    PublishCommonR.id.picture2_image_view_video_mark -> 1
                    PublishCommonR.id.picture3_image_view_video_mark -> 2
                    PublishCommonR.id.picture4_image_view_video_mark -> 3
                    else -> 0
                }
                logger.dd { "cancel[$index]" }

                cancelMediaSelectionByIndex(cancelIndex)
            }

            // 左へ移動
            if (mAttachedFiles.size >= 2) {
                if (index >= 1) {
                    // Moving swaps the entry with its neighbour in the list and redraws all slots.
                    // Descriptions stay with their entries because whole AttachedMedia objects are
                    // swapped.
                    addMenu(MenuIcon(TPIcons.moveMediaToLeft), R.string.publish_move_to_left) {
                        val filename1 = mAttachedFiles[index - 1]
                        val filename2 = mAttachedFiles[index]
                        mAttachedFiles[index - 1] = filename2
                        mAttachedFiles[index] = filename1
                        restoreImageViewInBackground(mPhotoAttachCountMax, null)
                    }
                }
                // 右に移動
                if (index < mAttachedFiles.size - 1) {
                    addMenu(MenuIcon(TPIcons.moveMediaToRight), R.string.publish_move_to_right) {
                        val filename1 = mAttachedFiles[index + 1]
                        val filename2 = mAttachedFiles[index]
                        mAttachedFiles[index + 1] = filename2
                        mAttachedFiles[index] = filename1
                        restoreImageViewInBackground(mPhotoAttachCountMax, null)
                    }
                }
            }
            create().show()
        }
    }

    /**
     * Descriptions are applied by position, so the array must not be longer than the list, or
     * indexing past the end throws. A null element clears that entry's description.
     */
    fun setDescriptions(descriptions: Array<String?>) {
        for (i in descriptions.indices) {
            mAttachedFiles[i].description = descriptions[i]
        }
        updateMediaSelectPreviewButtonState()
    }

    /** 選択されたメディアのプレビューを表示する */
    fun showPreview(attachedMedia: AttachedMedia, index: Int) {

        // Videos open in the movie player. Photos open the image viewer with all attached images,
        // starting at index.
        if (attachedMedia.isVideo()) {
            // 動画の場合は動画プレイヤーを呼ぶ
            val moviePath = attachedMedia.fullPathUri()
            mActivity.mediaUrlPresenter.openMoviePlayer(mActivity, moviePath, moviePath, null, null)
            return
        }

        // 写真の場合はプレビュー画像を呼ぶ

        val filenames = Array(mAttachedFiles.size) { mAttachedFiles[it].fullPathUri() }
        // Every attachment's Uri is passed in list order, so the viewer's selected index matches
        // the list index that previewLauncher later gives to doEditPhoto. This needs at least one
        // entry, because the first Uri is read.
        val intent = mActivity.activityProvider.createImageViewerActivityIntent(
            mActivity,
            ImageViewerMediaParam(
                displayMediaUrls = filenames,
                originalMediaUrlSavePathList = null,
                firstImageToLoadUrl = filenames[0],
                selectedIndex = index,
                isEditTarget = true,
            ),
        )
        // The viewer's result goes to the previewLauncher callback in init, which may start an
        // edit.
        previewLauncher.launch(intent)
    }


    /**
     * 状態復帰時の処理
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // Reads back the keys written by onSaveInstanceState; the key strings must stay the same
        // in both methods.
        if (savedInstanceState == null) {
            return
        }
        logger.ii("onRestoreInstanceState")
        val takePictureFilePath = savedInstanceState.getString("ImageFileForTakePicture")
        if (takePictureFilePath != null) {
            mImageFileForTakePicture = File(takePictureFilePath)
            logger.dd { "mImageFileForTakePicture[$mImageFileForTakePicture]" }
        }
        val attachedImageFilenames = savedInstanceState.getStringArrayList("AttachedImageFilenames")
        logger.dd { "attachedImageFilenames[$attachedImageFilenames]" }

        // Restored names are appended to the list. Names past mPhotoAttachCountMax are dropped
        // with a log, and a missing list clears the attachments.
        attachedImageFilenames?.forEachIndexed { index, filename ->
            if (index >= mPhotoAttachCountMax) {
                logger.ii("over file count limit: $mPhotoAttachCountMax, ${mAttachedFiles.size}")
            } else {
                mAttachedFiles.add(AttachedMedia(filename))
            }
        } ?: mAttachedFiles.clear()

        // Each missing numeric key falls back to the current field value, and missing string keys
        // leave the path null. The Uris keep their current values when their keys are absent.
        mEditPhotoRequestIndex = savedInstanceState.getInt("EditPhotoRequestIndex", mEditPhotoRequestIndex)
        mEditPhotoRequestFilePath = savedInstanceState.getString("EditPhotoRequestFilePath")
        mEditPhotoRequestFileLength = savedInstanceState.getLong("EditPhotoRequestFileLength", mEditPhotoRequestFileLength)
        mEditVideoRequestFileLength = savedInstanceState.getLong("EditVideoRequestFileLength", mEditVideoRequestFileLength)
        savedInstanceState.getString("EditPhotoRequestFileUri", null)?.let { uriString ->
            mEditPhotoRequestFileUri = Uri.parse(uriString)
        }
        savedInstanceState.getString("EditVideoRequestFileUri", null)?.let { uriString ->
            mEditVideoRequestFileUri = Uri.parse(uriString)
        }

        // The thumbnails are rebuilt from the restored files. The button state below is updated
        // from the list at once, while the thumbnails load in a coroutine.
        restoreImageViewInBackground(mPhotoAttachCountMax, null)

        // プレビューボタンの有効/無効状態を更新する
        updateMediaSelectPreviewButtonState()
    }

    /**
     * 保存時の処理
     */
    fun onSaveInstanceState(outState: Bundle) {
        logger.ii("onSaveInstanceState")
        mImageFileForTakePicture?.let { file ->
            outState.putString("ImageFileForTakePicture", file.absolutePath)
        }
        // Only each entry's filename goes into the bundle, so a restored entry is rebuilt from its
        // filename alone.
        val attachedImageFilenamesList = ArrayList<String>()
        mAttachedFiles.forEach {
            attachedImageFilenamesList.add(it.filename)
        }
        outState.putStringArrayList("AttachedImageFilenames", attachedImageFilenamesList)

        outState.putInt("EditPhotoRequestIndex", mEditPhotoRequestIndex)
        mEditPhotoRequestFilePath?.let {
            outState.putString("EditPhotoRequestFilePath", it)
        }
        mEditPhotoRequestFileUri?.let {
            outState.putString("EditPhotoRequestFileUri", it.toString())
        }
        outState.putLong("EditPhotoRequestFileLength", mEditPhotoRequestFileLength)
        outState.putLong("EditVideoRequestFileLength", mEditVideoRequestFileLength)
        mEditVideoRequestFileUri?.let {
            outState.putString("EditVideoRequestFileUri", it.toString())
        }
    }

    /**
     * Returns false when the list has reached mPhotoAttachCountMax entries of any kind, or, when
     * videos are allowed, when the video count has reached its maximum. For example, with maximums
     * 4 and 1 and a list of one photo and one video, it returns false.
     */
    fun canAttachMoreFile(): Boolean {
        var videoCount = 0
        if (mAttachedFiles.size >= mPhotoAttachCountMax) {
            // 全体数オーバー
            return false
        }

        if (allowAttachVideo) {
            mAttachedFiles.count {
                it.isVideo()
            }.let {
                videoCount = it
            }
            if (videoCount >= mVideoAttachCountMax) {
                // 動画数オーバー
                return false
            }
        }
        return true
    }

    /**
     * メディア(画像・動画)をロードする
     */
    suspend fun loadMediaFromUri(uris: Array<Uri>, support: ProgressDialogSupport? = null): Boolean {
        // An existing progress holder can be passed in to keep one dialog across steps; either way
        // it is closed when this method ends.
        val progressHolder = support ?: ProgressDialogSupport()
        try {
            // The inner finally closes the progress dialog before the outer catch shows an error
            // dialog, so the two are never shown together.
            try {
                progressHolder.showOrSetMessage(mActivity, "Loading... (1/2)", true)

                //  情報変更指示フラグ
                var notifyRequired = false

                // Copying and decoding run on the IO dispatcher. The list is changed from there,
                // and the views are updated only after returning to the caller's thread.
                withContext(Dispatchers.IO) {
                    logger.dd { "uris[${uris.size}]" }
                    val base = mActivity
                    val photoThumbnailSize = TkUtil.dipToPixel(base, 150)
                    val photoThumbnailSize2 = TkUtil.dipToPixel(base, 150)

                    // メイン処理
                    for (uri in uris) {
                        val mimeType = base.contentResolver.getType(uri)
                        logger.dd { "uri[$uri], type[$mimeType]" }

                        // Only a MIME type starting with "video/" is treated as video. A null type
                        // goes down the photo path, where decoding decides whether it is an image.
                        if (mimeType != null && mimeType.startsWith("video/")) {
                            // ムービー処理
                            // 添付数チェック
                            if (canAttachMoreFile()) {
                                // A video is copied only when canAttachMoreFile allows it;
                                // otherwise the exception stops the remaining URIs and reaches the
                                // dialog in the outer catch.
                                val savedFile = saveMovie(uri, mimeType) { getNotUsedVideoFilename() }
                                mAttachedFiles.add(savedFile)
                            } else {
                                logger.ww("既に添付済みなのでキャンセル")
                                throw MyAttachMediaErrorException("already attached movies")
                            }

                            notifyRequired = true
                            continue
                        }

                        // 写真処理
                        // An image past the attachment limit is skipped before it is decoded.
                        if (mAttachedFiles.size >= mPhotoAttachCountMax) {
                            continue
                        }
                        // During a camera load this is the EXTRA_OUTPUT file's path, and it is
                        // passed to the decoder; for picked images it is null.
                        val filename = mImageFileForTakePicture?.absolutePath
                        val bitmap = ImageUtil.loadAndResizeImage(
                            uri,
                            photoThumbnailSize,
                            photoThumbnailSize2,
                            base,
                            filename,
                            logger,
                        )
                        // A Uri that cannot be decoded as an image is skipped without a message,
                        // and the remaining URIs are still handled.
                        if (bitmap == null) {
                            continue
                        }
                        val file = saveImage(base, uri, mImageFileForTakePicture) { gif ->
                            getNotUsedPhotoFilename(gif)
                        }

                        if (file != null) {
                            mAttachedFiles.add(file)
                        } else {
                            continue
                        }
                        notifyRequired = true
                    }
                }

                // The views are redrawn and scrolled only if at least one entry was added.
                if (notifyRequired) {
                    progressHolder.setMessage("Loading... (2/2)")

                    // 写真部分を復帰させる
                    restoreMediaSelection()

                    // サムネイル領域スクロール
                    scrollToLastItem()
                }
                // Returns true when at least one item was attached. Callers can use it to tell a
                // load that added nothing apart from one that added something.
                return notifyRequired
            } finally {
                progressHolder.close()
            }
        } catch (e: MyAttachMediaErrorException) {
            MyAlertDialog.Builder(mActivity)
                .setMessage(e.message)
                .setPositiveButton("OK")
                .show()
            return false
        }
    }

    /**
     * Redraws the thumbnails for the current entries, updates the attach button and slot
     * visibility, then refreshes the activity's title through composeViewModel. This must run on
     * the main thread because it changes views.
     */
    suspend fun restoreMediaSelection() {
        // 選択されている画像を復帰させる
        logger.dd { "restore image view" }
        // The list size is passed as n, so every entry gets a thumbnail.
        restoreImageViewAsync(mAttachedFiles.size)

        // 選択状態ボタンの更新
        updateMediaSelectPreviewButtonState()
        logger.ii("media selected count[${mAttachedFiles.size}]")

        // ツイートボタン文字のの文字数を更新する
        mActivity.composeViewModel.updateTitle()
    }

    @SuppressLint("SimpleDateFormat")
    fun saveImagesToDraft(draft: Draft, now: Date) {
        // Copies each attachment into a new private file and records it in the draft. Entry n gets
        // the keys "attached_filename{n}" and "attached_filename{n}_description", numbered from 1.
        if (mAttachedFiles.size >= 1) {
            val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
            // 写真保存
            for ((n, attachedMedia) in mAttachedFiles.withIndex()) {
                val number = n + 1
                try {
                    // For example, the second entry, a GIF, is named
                    // image_<yyyyMMdd_HHmmss>_2.gif, using the time now. One timestamp is used for
                    // all entries, so only the number tells them apart.
                    val attachFilename = "image_" + dateFormat.format(now) + "_" + number + "." + attachedMedia.extension
                    val fis = mActivity.openFileInput(attachedMedia.filename)
                    val fos = mActivity.openFileOutput(attachFilename, Context.MODE_PRIVATE)
                    // Draft keys are written only when the copy succeeds, so a failed entry leaves
                    // a gap in the numbering.
                    if (IOUtil.copyFile(fis, fos)) {
                        logger.i("draft attached file:$attachFilename")
                        draft.put("attached_filename$number", attachFilename)
                        draft.put("attached_filename" + number + "_description", attachedMedia.description)
                    }
                } catch (e: FileNotFoundException) {
                    logger.e(e)
                }
            }
        }
    }


    /**
     * The size limits are in bytes: 5 * 1024 * 1024 = 5,242,880 for images and 512 * 1024 * 1024 =
     * 536,870,912 for video.
     */
    companion object {
        const val MAX_IMAGE_SIZE = 5 * 1024 * 1024 // イメージは5MBまで
        const val TAITTSUU_MAX_IMAGE_SIZE = 5 * 1024 * 1024
        /**
         * saveMovie rejects any file whose copied size is equal to or above this value.
         */
        private const val MAX_VIDEO_SIZE = 512 * 1024 * 1024 // 動画は512MBまで

        /**
         * The JPG and GIF tables are indexed together: slot i is photo{i+1} in either format, and
         * getNotUsedPhotoFilename treats both names as using the same slot.
         */
        val PHOTO_FILENAMES_JPG = arrayOf(
            "photo1.jpg",
            "photo2.jpg",
            "photo3.jpg",
            "photo4.jpg"
        )
        val PHOTO_FILENAMES_GIF = arrayOf(
            "photo1.gif",
            "photo2.gif",
            "photo3.gif",
            "photo4.gif"
        )

        /**
         * Video names are separate from photo slots, so a video never blocks a photo name, and at
         * most four video names exist.
         */
        val VIDEO_FILENAMES = arrayOf(
            "movie1.mp4",
            "movie2.mp4",
            "movie3.mp4",
            "movie4.mp4"
        )
    }

    /**
     * These accessors expose the edit request state, the maximum count and the list to other
     * classes. getMAttachedFiles returns the live list itself, so changes through it affect this
     * delegate.
     */
    fun setMEditPhotoRequestIndex(value: Int) {
        mEditPhotoRequestIndex = value
    }

    fun setMEditPhotoRequestFilePath(value: String?) {
        mEditPhotoRequestFilePath = value
    }

    fun getMEditPhotoRequestIndex() = mEditPhotoRequestIndex
    fun getMPhotoAttachCountMax() = mPhotoAttachCountMax
    fun getMEditPhotoRequestFilePath() = mEditPhotoRequestFilePath
    fun getMAttachedFiles() = mAttachedFiles

    /**
     * Maps a list index to the preview ImageView id for slots 0 to 3. Any other index falls back
     * to the first slot's id.
     */
    fun getPicturePreviewImageViewIdByIndex(index: Int): Int {
        return when(index) {
            0 -> PublishCommonR.id.picture1_image_view
            1 -> PublishCommonR.id.picture2_image_view
            2 -> PublishCommonR.id.picture3_image_view
            3 -> PublishCommonR.id.picture4_image_view
            else -> PublishCommonR.id.picture1_image_view
        }
    }

    /**
     * Maps a list index to the id of the slot's wrapper view, which the scroll and visibility code
     * position and hide. Indexes other than 0 to 3 map to the first wrapper.
     */
    private fun getPicturePreviewAreaWrapperViewId(index: Int): Int {
        return when(index) {
            0 -> PublishCommonR.id.picture1_image_view_wrapper
            1 -> PublishCommonR.id.picture2_image_view_wrapper
            2 -> PublishCommonR.id.picture3_image_view_wrapper
            3 -> PublishCommonR.id.picture4_image_view_wrapper
            else -> PublishCommonR.id.picture1_image_view_wrapper
        }
    }

    /**
     * Maps a list index to the slot's video mark id, with the same fallback to the first slot for
     * other indexes.
     */
    fun getPicturePreviewVideoMarkImageViewId(index: Int): Int {
        return when (index) {
            0 -> PublishCommonR.id.picture1_image_view_video_mark
            1 -> PublishCommonR.id.picture2_image_view_video_mark
            2 -> PublishCommonR.id.picture3_image_view_video_mark
            3 -> PublishCommonR.id.picture4_image_view_video_mark
            else -> PublishCommonR.id.picture1_image_view_video_mark
        }
    }

    /**
     * Returns the number of attached entries of any kind, photos and videos together.
     */
    fun getAttachedFileCount(): Int {
        return mAttachedFiles.size
    }


    /**
     * Called when the permission was denied before without "never ask again". Proceed asks again,
     * and cancel ends the request, which then goes to the denial branch.
     */
    private fun showRationaleForExternalStorage(request: PermissionRequest) {
        // Called when the user has previously denied the request, but has not yet ticked the
        // "Never ask again" checkbox. Here we show a dialog for user explanation, and
        // the request again when the user taps on the "Proceed" button.
        logger.ii("rationale storage permission")
        MyAlertDialog.Builder(mActivity)
            .setMessage(R.string.require_storage_permission)
            .setPositiveButton(com.fennoria.common.R.string.common_ok) { _, _ ->
                // 再リクエスト
                request.proceed()
            }
            .setNegativeButton(com.fennoria.common.R.string.common_cancel) { _, _ ->
                request.cancel()
            }
            .show()
    }

    /**
     * Starts the camera with an output file in app storage. The file is stored in
     * mImageFileForTakePicture before launch, so loadTakenPicture and the saved instance state can
     * both find it.
     */
    private fun startTakePicture() {
        try {
            val takePictureIntent = Intent()
            takePictureIntent.action = MediaStore.ACTION_IMAGE_CAPTURE

            // アプリ内のファイルとして出力する
            val filename = System.currentTimeMillis().toString() + ".jpg"
            // The current time in milliseconds names the file, so each shot gets a new file name.
            val outputFile = File(StorageUtil.getInternalStorageAppFilesDirectoryAsFile(mActivity), filename)
            // The field has to be set before launching; the camera's result callback reads it,
            // possibly in a recreated activity after onRestoreInstanceState.
            mImageFileForTakePicture = outputFile
            val photoURI = SharedUtil.getUriForFileProvider(mActivity, outputFile.absolutePath)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            // The camera app receives a FileProvider content Uri, since another app cannot write
            // through a plain file Uri into private storage.
            takePictureLauncher.launch(takePictureIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(mActivity, "no camera app", Toast.LENGTH_SHORT).show()
        }
    }

}
