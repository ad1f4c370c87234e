/*
 * mAttachedFiles is the single list of attachments, and its order is the order of the preview
 * slots. Loading, removing, swapping and restoring state each change the list and then redraw the
 * previews and refresh the attach button, the activity's title, or both. Picked or shot media
 * arrive through activity-result launchers and are copied by loadMediaFromUri into fixed
 * app-private names on the IO dispatcher, after which previews are decoded from those files.
 * mImageFileForTakePicture carries the camera output file across the camera round trip and saved
 * instance state. It is cleared before gallery picks so that picked images are copied rather than
 * re-encoded.
 */
package com.fennoria.compose.usecase

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.fennoria.common.util.PrefUtil
import com.fennoria.compose.ComposeActivityBase
import com.fennoria.compose.R as ComposeR
import com.fennoria.compose.draft.Draft
import com.fennoria.compose.model.AttachedMedia
import com.fennoria.core.GalleryImagePickerActivityAlias
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.SharedUtil
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.IOUtil
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.dispatcher.PermissionRequest
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Media (pictures and movies) attached to a tweet or a message: the pick menu, the temporary copies
 * photoN.jpg / photoN.gif / movieN.mp4 in the app's files, their previews and the draft copies.
 */
class FileAttachDelegate(
    val mActivity: ComposeActivityBase,
    fileCount: Int,
    val logger: MyLogger,
) {
    /**
     * This is both the cap on attachments and the number of preview slots walked when redrawing.
     */
    val mPhotoAttachCountMax: Int = fileCount

    // 添付中のメディア
    val mAttachedFiles = ArrayList<AttachedMedia>()

    val attachedFileCount: Int
        /**
         * Without this rename the property getter would compile to getAttachedFileCount and clash
         * with the function below on the JVM.
         */
        @JvmName("attachedFileCountProperty") get() = mAttachedFiles.size

    fun getAttachedFileCount(): Int = mAttachedFiles.size

    // 撮影した写真の出力先ファイル
    private var mImageFileForTakePicture: File? = null

    /**
     * These launchers are assigned in init, during construction; registerForActivityResult may not
     * be called once the activity is STARTED.
     */
    private val multiPictureLauncher: ActivityResultLauncher<Intent>
    private val getPictureLauncher: ActivityResultLauncher<Intent>
    val previewLauncher: ActivityResultLauncher<Intent>
    private val takePictureLauncher: ActivityResultLauncher<Intent>

    /**
     * The launchers are registered while the activity is being constructed, before it is STARTED.
     */
    init {
        // The picker returns URI strings under SELECTED_URI_LIST; a cancelled result or a missing
        // list is ignored, and the parsed URIs go to loadPictureUris in the activity's scope.
        multiPictureLauncher = mActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val selectedUriList = result.data?.getStringArrayListExtra("SELECTED_URI_LIST") ?: return@registerForActivityResult
            val uris = Array<Uri?>(selectedUriList.size) { Uri.parse(selectedUriList[it]) }
            mActivity.launch { loadPictureUris(this@FileAttachDelegate, uris) }
        }
        getPictureLauncher = mActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val uri = result.data?.data ?: return@registerForActivityResult
            // A single pick arrives as the result's data URI; without one nothing is loaded.
            mActivity.launch { loadPictureUri(this@FileAttachDelegate, uri) }
        }
        previewLauncher = mActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            logger.dd { "preview done: result[${result.resultCode}]" }
        }
        // The camera writes into the remembered file, so the result is ignored when it was
        // cancelled, when no file was remembered, or when nothing was written to it.
        takePictureLauncher = mActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val file = mImageFileForTakePicture
            if (result.resultCode != Activity.RESULT_OK || file == null || !file.exists()) {
                logger.dd { "take picture: result[${result.resultCode}], file[$file]" }
                return@registerForActivityResult
            }
            mActivity.launch { loadPictureUri(this@FileAttachDelegate, Uri.fromFile(file)) }
        }
    }

    /**
     * メディア添付メニューを表示する
     */
    fun showMediaQuickAction(isSingle: Boolean) {
        mActivity.createIconAlertDialogBuilderFromIconProvider().apply {
            // 画像複数選択
            if (!isSingle) {
                addMenu(MenuIcon(TPIcons.picture), R.string.publish_picture_multi_select) {
                    // Clearing the camera file makes saveImage copy the picked files as they are
                    // instead of re-encoding them as JPEG.
                    mImageFileForTakePicture = null
                    val intent = Intent(mActivity, GalleryImagePickerActivityAlias::class.java)
                    intent.type = "image/*"
                    // Only the free slots are offered: with a cap of 4 and 1 attached, the picker
                    // may return up to 3.
                    intent.putExtra("IMAGE_SELECT_MAX", mPhotoAttachCountMax - mAttachedFiles.size)
                    multiPictureLauncher.launch(intent)
                }
            }

            // 画像選択
            addMenu(MenuIcon(TPIcons.picture), R.string.publish_picture_select) {
                try {
                    mImageFileForTakePicture = null
                    val intent = Intent()
                    // Only a stored value of exactly GET_CONTENT selects that action; a missing or
                    // any other value uses PICK.
                    intent.action = if (PrefUtil.getSharedPreferences().getString("GalleryAction", "android.intent.action.PICK") == "android.intent.action.GET_CONTENT") {
                        "android.intent.action.GET_CONTENT"
                    } else {
                        "android.intent.action.PICK"
                    }
                    intent.type = "image/*"
                    // The read grant lets this app open the returned content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    getPictureLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(mActivity, "no gallery app", Toast.LENGTH_SHORT).show()
                }
            }

            // 画像撮影
            addMenu(MenuIcon(TPIcons.camera), R.string.publish_picture_shot) {
                startTakePicture()
            }
            create().show()
        }
    }

    private fun startTakePicture() {
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The output file is named by the current time in milliseconds and remembered before
            // launch, so the result callback and a restored instance can find it.
            val outputFile = File(StorageUtil.getInternalStorageAppFilesDirectoryAsFile(mActivity), "${System.currentTimeMillis()}.jpg")
            mImageFileForTakePicture = outputFile
            // The camera app writes through a FileProvider URI, since it cannot open this app's
            // private file path directly.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, SharedUtil.getUriForFileProvider(mActivity, outputFile.absolutePath))
            takePictureLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(mActivity, "no camera app", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The dialog's buttons map straight onto the permission request: OK proceeds, Cancel cancels
     * it.
     */
    fun showRationaleForExternalStorage(request: PermissionRequest) {
        logger.ii("rationale storage permission")
        MyAlertDialog.Builder(mActivity)
            .setMessage(R.string.require_storage_permission)
            .setPositiveButton(com.fennoria.common.R.string.common_ok) { _, _ -> request.proceed() }
            .setNegativeButton(com.fennoria.common.R.string.common_cancel) { _, _ -> request.cancel() }
            .show()
    }

    fun showMediaClickMenu(v: View, index: Int) {
        logger.dd { "index[$index]" }
        // A tap on a slot beyond the list shows no menu.
        if (index >= mAttachedFiles.size) return
        val attachedMedia = mAttachedFiles[index]
        mActivity.createIconAlertDialogBuilderFromIconProvider().apply {
            // プレビュー
            addMenu(MenuIcon(TPIcons.previewImage), R.string.publish_picture_preview, OpenMediaAction(attachedMedia, this@FileAttachDelegate, index))
            // プロパティ
            addMenu(MenuIcon(TPIcons.property), R.string.movie_player_show_property, OpenMediaPropertyAction(attachedMedia, this@FileAttachDelegate))
            // 選択状態をキャンセル
            addMenu(MenuIcon(TPIcons.cancelAttach), R.string.publish_picture_cancel, CancelMediaSelectionAction(v, this@FileAttachDelegate, index))
            // 左右へ移動
            if (index >= 1) {
                // Moves are offered only where a neighbour exists: with 3 attachments, index 0
                // gets only right, index 2 only left, and index 1 both.
                addMenu(MenuIcon(TPIcons.moveMediaToLeft), R.string.publish_move_to_left) { swap(index - 1, index) }
            }
            if (index < mAttachedFiles.size - 1) {
                addMenu(MenuIcon(TPIcons.moveMediaToRight), R.string.publish_move_to_right) { swap(index, index + 1) }
            }
            create().show()
        }
    }

    /**
     * After the swap every slot is redrawn, so the previews follow the new order.
     */
    private fun swap(i: Int, j: Int) {
        val media = mAttachedFiles[i]
        mAttachedFiles[i] = mAttachedFiles[j]
        mAttachedFiles[j] = media
        restoreImageViewInBackground(mPhotoAttachCountMax, null)
    }

    fun canAttachMoreFile(): Boolean = mAttachedFiles.size < mPhotoAttachCountMax

    fun getNotUsedPhotoFilename(isGIF: Boolean): String {
        // Slot i is used when photoN.jpg or photoN.gif is attached; null-free because callers check
        // canAttachMoreFile first, and the last slot is reused otherwise.
        for (i in PHOTO_FILENAMES_JPG.indices) {
            // A slot number counts as taken whichever extension it uses, so photo1.jpg and
            // photo1.gif never coexist. For example, with photo1.jpg and photo2.gif attached, a
            // new JPEG gets photo3.jpg.
            val used = mAttachedFiles.any { it.filename == PHOTO_FILENAMES_JPG[i] || it.filename == PHOTO_FILENAMES_GIF[i] }
            if (!used) return if (isGIF) PHOTO_FILENAMES_GIF[i] else PHOTO_FILENAMES_JPG[i]
        }
        return if (isGIF) PHOTO_FILENAMES_GIF.last() else PHOTO_FILENAMES_JPG.last()
    }

    fun getNotUsedVideoFilename(): String {
        // The first movie name not yet attached is used; with movie1.mp4 attached the next is
        // movie2.mp4, and when all four are taken movie4.mp4 is reused.
        return VIDEO_FILENAMES.firstOrNull { name -> mAttachedFiles.none { it.filename == name } } ?: VIDEO_FILENAMES.last()
    }

    /**
     * メディア(画像・動画)をロードする
     */
    suspend fun loadMediaFromUri(vararg uriList: Uri?): Boolean {
        val photoFilename = NotUsedPhotoFilenameSupplier(this)
        val videoFilename = NotUsedVideoFilenameSupplier(this)
        // The list is mutated on the IO dispatcher here, and each URI is checked against the cap
        // again. With a cap of 4 and 3 attached, only the first usable URI of a batch is taken,
        // and null URIs are skipped.
        val loaded = withContext(Dispatchers.IO) {
            var any = false
            for (uri in uriList) {
                if (uri == null || !canAttachMoreFile()) continue
                val mimeType = mActivity.contentResolver.getType(uri)
                logger.dd { "uri[$uri], type[$mimeType]" }
                // Only a MIME type starting with video/ takes the video path; a null type is
                // treated as an image.
                val media = if (mimeType != null && mimeType.startsWith("video/")) {
                    val filename = videoFilename()
                    if (copyUriMediaToFile(uri, filename)) AttachedMedia(filename, mimeType) else null
                } else {
                    saveImage(uri, mImageFileForTakePicture, photoFilename)
                }
                // A failed copy yields null and is skipped, leaving only the logged exception.
                if (media != null) {
                    logger.dd { "saved[${media.filename}], size[${Formatter.formatFileSize(mActivity, media.toFile().length())}]" }
                    mAttachedFiles.add(media)
                    any = true
                }
            }
            any
        }
        // The previews, button and title are refreshed only when at least one item was added;
        // otherwise the UI is left as it was.
        if (loaded) {
            restoreImageViewAsync(mAttachedFiles.size)
            updateMediaSelectPreviewButtonState()
            mActivity.doUpdateTitle()
        }
        return loaded
    }

    /** 画像の仮保存: GIF and picked files are copied as they are, a camera shot is re-saved as JPEG */
    private fun saveImage(uri: Uri, file: File?, filenameSupplier: (Boolean) -> String): AttachedMedia? {
        val isGif = "image/gif" == mActivity.contentResolver.getType(uri)
        val filename = filenameSupplier(isGif)
        // GIFs are always copied byte for byte so their animation survives; other images are
        // copied as is unless a camera file is set.
        if (isGif || file == null) {
            return if (copyUriMediaToFile(uri, filename)) AttachedMedia(filename) else null
        }
        val bitmap = ImageUtil.loadAndResizeImage(uri, 0, 0, mActivity, file.absolutePath, logger) ?: return null
        return try {
            // The JPEG at quality 100 overwrites the chosen photoN file in private mode; any
            // failure yields null, so nothing is attached.
            mActivity.openFileOutput(filename, Context.MODE_PRIVATE).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            AttachedMedia(filename)
        } catch (e: Exception) {
            logger.e(e)
            null
        }
    }

    /**
     * Any exception while opening or copying is logged and reported as false; otherwise the result
     * is IOUtil.copyFile's return value.
     */
    private fun copyUriMediaToFile(uri: Uri, filename: String): Boolean {
        return try {
            IOUtil.copyFile(mActivity.contentResolver.openInputStream(uri), mActivity.openFileOutput(filename, Context.MODE_PRIVATE))
        } catch (e: Exception) {
            logger.e(e)
            false
        }
    }

    /**
     * A null index clears everything and blanks every preview image. A valid index removes one
     * entry, and the later ones shift one slot left.
     */
    fun cancelMediaSelectionByIndex(index: Int?) {
        if (index == null) {
            mAttachedFiles.clear()
            for (i in 0 until mPhotoAttachCountMax) {
                mActivity.findViewById<ImageView>(getPicturePreviewImageViewIdByIndex(i))?.setImageBitmap(null)
            }
        } else {
            // An out-of-range index is logged and returns before the button and title refresh.
            if (mAttachedFiles.size <= index) {
                logger.ee("index error, target[$index], size[${mAttachedFiles.size}]")
                return
            }
            mAttachedFiles.removeAt(index)
            // 位置を詰めるために再描画
            restoreImageViewInBackground(mPhotoAttachCountMax, null)
        }
        updateMediaSelectPreviewButtonState()
        mActivity.doUpdateTitle()
    }

    /**
     * The progress dialog is flagged to show only when n is above zero. afterLogic runs only after
     * the top-level restoreImageViewInBackground has finished.
     */
    fun restoreImageViewInBackground(n: Int, afterLogic: (() -> Unit)?) {
        mActivity.launch {
            CoroutineUtil.progressDialog(mActivity, "Loading...", n > 0) {
                restoreImageViewInBackground(this@FileAttachDelegate, n)
            }
            afterLogic?.invoke()
        }
    }

    /**
     * Decoding happens on IO and the results are applied to views back on the calling context.
     * Slots at or beyond n, or beyond the list, get null and are hidden. Previews are 150dp
     * squares.
     */
    suspend fun restoreImageViewAsync(n: Int) {
        val size = TkUtil.dipToPixel(mActivity, 150)
        val bitmaps = withContext(Dispatchers.IO) {
            Array(mPhotoAttachCountMax) { i ->
                if (i >= mAttachedFiles.size || i >= n) return@Array null
                val media = mAttachedFiles[i]
                if (media.isVideo()) {
                    // The video thumbnail is also saved through the media, so it need not be made
                    // again elsewhere.
                    media.createVideoThumbnail(size, size)?.also { media.saveThumbnail(it) }
                } else {
                    try {
                        ImageUtil.loadResizedImage(media.fullPath(), size, size)
                    } catch (e: IOException) {
                        logger.e(e)
                        null
                    }
                }
            }
        }
        for (i in bitmaps.indices) {
            val imageView = mActivity.findViewById<ImageView>(getPicturePreviewImageViewIdByIndex(i)) ?: continue
            imageView.setImageBitmap(bitmaps[i])
            // A slot with no bitmap, whether empty or failed to decode, is hidden.
            imageView.isVisible = bitmaps[i] != null
            updateVideoMark(i)
        }
    }

    private fun updateVideoMark(i: Int) {
        val videoMark = mActivity.findViewById<ImageView>(getPicturePreviewVideoMarkImageViewId(i)) ?: return
        // The mark shows only on an occupied slot holding a video; every other slot hides it.
        if (i < mAttachedFiles.size && mAttachedFiles[i].isVideo()) {
            videoMark.isVisible = true
            videoMark.setImageDrawable(TPIcons.videoMarkNormal.toDrawable(mActivity))
        } else {
            videoMark.isGone = true
        }
    }

    /**
     * 選択されたメディアの「プレビューボタン」の有効/無効状態を更新する
     */
    fun updateMediaSelectPreviewButtonState() {
        // The attach button's icon shows at 28 whether anything is attached.
        mActivity.findViewById<MaterialButton>(ComposeR.id.picture_select_button)?.icon =
            (if (mAttachedFiles.isEmpty()) TPIcons.attach else TPIcons.attached).toDrawable(mActivity, IconSize(28))
        for (i in 0 until mPhotoAttachCountMax) {
            // Slots are shown by count alone, ahead of any bitmap being loaded.
            mActivity.findViewById<View>(getPicturePreviewImageViewIdByIndex(i))?.isVisible = i < mAttachedFiles.size
            updateVideoMark(i)
        }
        // The activity is told after the views are updated so that it can react to the new
        // selection.
        mActivity.onChangedSelectedPicture()
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        savedInstanceState.getString("ImageFileForTakePicture")?.let { mImageFileForTakePicture = File(it) }
        mAttachedFiles.clear()
        // Saved names beyond the cap are dropped, and entries are rebuilt from their filenames
        // alone.
        savedInstanceState.getStringArrayList("AttachedImageFilenames")?.take(mPhotoAttachCountMax)?.forEach {
            mAttachedFiles.add(AttachedMedia(it))
        }
        restoreImageViewInBackground(mPhotoAttachCountMax, null)
        updateMediaSelectPreviewButtonState()
    }

    /**
     * These keys must match the ones onRestoreInstanceState reads.
     */
    fun onSaveInstanceState(outState: Bundle) {
        mImageFileForTakePicture?.let { outState.putString("ImageFileForTakePicture", it.absolutePath) }
        outState.putStringArrayList("AttachedImageFilenames", ArrayList(mAttachedFiles.map { it.filename }))
    }

    @SuppressLint("SimpleDateFormat")
    fun saveImagesToDraft(draft: Draft, now: Date) {
        // Each draft keeps its own copies, image_yyyyMMdd_HHmmss_N.ext, apart from the reused photoN names.
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
        // Numbers start at 1 and follow list order, so the third attachment ends in _3.
        for ((n, media) in mAttachedFiles.withIndex()) {
            val number = n + 1
            try {
                val filename = "image_" + dateFormat.format(now) + "_" + number + "." + media.getExtension()
                // Only successful copies are recorded, as attached_filename1 upward; a failed copy
                // leaves a gap in the numbering.
                if (IOUtil.copyFile(mActivity.openFileInput(media.filename), mActivity.openFileOutput(filename, Context.MODE_PRIVATE))) {
                    logger.i("draft attached file:$filename")
                    draft.put("attached_filename$number", filename)
                }
            } catch (e: FileNotFoundException) {
                // Only FileNotFoundException is caught here; other exceptions from the copy
                // propagate to the caller.
                logger.e(e)
            }
        }
    }

    /**
     * Index 0, and any index other than 1 to 3, maps to the first preview view.
     */
    fun getPicturePreviewImageViewIdByIndex(index: Int): Int = when (index) {
        1 -> ComposeR.id.picture2_image_view
        2 -> ComposeR.id.picture3_image_view
        3 -> ComposeR.id.picture4_image_view
        else -> ComposeR.id.picture1_image_view
    }

    fun getPicturePreviewVideoMarkImageViewId(index: Int): Int = when (index) {
        1 -> ComposeR.id.picture2_image_view_video_mark
        2 -> ComposeR.id.picture3_image_view_video_mark
        3 -> ComposeR.id.picture4_image_view_video_mark
        else -> ComposeR.id.picture1_image_view_video_mark
    }

    /**
     * Each table has four names, and the same index in the JPG and GIF tables is one slot.
     */
    companion object {
        val PHOTO_FILENAMES_JPG = arrayOf("photo1.jpg", "photo2.jpg", "photo3.jpg", "photo4.jpg")
        val PHOTO_FILENAMES_GIF = arrayOf("photo1.gif", "photo2.gif", "photo3.gif", "photo4.gif")
        val VIDEO_FILENAMES = arrayOf("movie1.mp4", "movie2.mp4", "movie3.mp4", "movie4.mp4")
    }
}
