/*
 * Connects the post screen's attachment preview strip to FileAttachCore and to the activities that
 * supply media. Gallery, multi-picker, camera, image-editor and image-viewer results each arrive
 * through an ActivityResultLauncher registered at construction, and the loaded URIs are passed to
 * fileAttachCore.loadMediaFromUri. The core reports back through the FileAttachCoreListener
 * overrides: progress text, errors, list changes and load completion. Each list change redraws up
 * to mPhotoAttachCountMax preview slots, updates the attach button and refreshes the activity
 * title. The camera target file and the video-edit request fields are written to the saved-state
 * Bundle and read back from it so they survive activity recreation.
 */
package com.fennoria.publish_common.usecase

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.MediaDownloadDelegate
import com.fennoria.android_core.util.MediaPropertyPresenter
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.common.config.PrefUtil2
import com.fennoria.common.util.ScopedStorageUtil
import com.fennoria.core.CSA
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.Draft
import com.fennoria.domain.IconSize
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.publish_common.PublishActivityBase
import com.fennoria.publish_common.R
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.model.createVideoThumbnail
import com.fennoria.publish_common.model.saveThumbnail
import com.fennoria.publish_common.presenter.ShowMediaAltDescriptionEditDialogPresenter
import com.fennoria.ui_core.GalleryImagePickerActivityAlias
import com.fennoria.ui_core.RoundAltImageView
import com.fennoria.ui_core.util.CoroutineUtil
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.fennoria.public_resource.R as PR

class FileAttachUIDelegate(
    internal val mActivity: PublishActivityBase,
    val mPhotoAttachCountMax: Int,
    private val mDescriptionMaxLength: Int,
    private val logger: MyLogger,
    private val applicationDetailsSettingsLauncher: ActivityResultLauncher<Intent>,
    private val horizontalScrollView: HorizontalScrollView?,
    fileAttachCoreLimit: Int,
) : FileAttachCoreListener {

    /**
     * The core receives this delegate as its listener, so its progress, error, change and
     * completion callbacks come back to the overrides below; fileAttachCoreLimit is used only
     * here.
     */
    internal val fileAttachCore = FileAttachCore(mActivity, mPhotoAttachCountMax, fileAttachCoreLimit, logger, this)

    /**
     * Set just before the camera is launched and cleared when a gallery picker is chosen; it is
     * saved in the state Bundle so the capture result can still find the file after recreation.
     */
    private var imageFileForTakePicture: File? = null  // 撮影中の写真ファイル

    private val videoDelegate = VideoAttachDelegate(mActivity, this, logger)

    /**
     * When non-null, onFileLoadProgress shows progress in this dialog instead of the delegate's
     * own; loadMediaFromUri sets it only for the length of one load.
     */
    var parentProgressDialogSupport: ProgressDialogSupport? = null
    private val progressDialogSupport = ProgressDialogSupport()

    /**
     * Each read goes through the core's attachedFiles getter; restore, reorder and the ALT dialog
     * read and write entries through the returned list.
     */
    val mAttachedFiles: ArrayList<AttachedMedia> get() = fileAttachCore.attachedFiles

    fun canAttachMoreFile() = fileAttachCore.canAttachMoreFile()
    val attachedFileCount: Int get() = fileAttachCore.attachedFileCount

    // 動画編集
    var mEditVideoRequestFileLength: Long = 0
    /**
     * Both fields are written to and read from the state Bundle under the EditVideoRequestFile*
     * keys.
     */
    var mEditVideoRequestFileUri: Uri? = null

    val mProgressDialogSupport get() = progressDialogSupport

    /**
     * Registered while the property initializers run, because registerForActivityResult has to be
     * called before the activity reaches STARTED; the same holds for every launcher below.
     */
    private val previewLauncher = mActivity.registerForActivityResult(StartActivityForResult()) { result ->

        val intent = result.data
        val edit = intent?.getBooleanExtra("EDIT", false) ?: false
        // With no result Intent the index is -1, which fails the range check; an Intent without
        // SELECTED_INDEX yields 0.
        val selectedIndex = intent?.getIntExtra("SELECTED_INDEX", 0) ?: -1

        logger.dd { "プレビュー完了: result[${result.resultCode}], edit[$edit], selectedIndex[$selectedIndex]" }
        // The photo editor opens only when the viewer returns EDIT=true and the index lies inside
        // the current list, e.g. index 3 with 3 files is ignored.
        if (edit && selectedIndex >= 0 && selectedIndex < mAttachedFiles.size) {
            logger.dd { "start edit[$selectedIndex]" }
            doEditPhoto(selectedIndex)
        }
    }

    private val multiPictureLauncher = mActivity.registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            val intent = result.data ?: return@registerForActivityResult
            // The picker returns URIs as strings; a missing list ends the callback without loading
            // anything.
            val list = intent.getStringArrayListExtra("SELECTED_URI_LIST") ?: return@registerForActivityResult
            val listUri = Array<Uri>(list.size) { Uri.EMPTY }
            for (i in list.indices) {
                listUri[i] = list[i].toUri()
                logger.d { " uri[${listUri[i]}]" }
            }
            // loadMediaFromUri suspends, so the load runs in the activity's lifecycle coroutine
            // scope.
            mActivity.lifecycleScope.launch {
                loadMediaFromUri(listUri)
            }
        }
    }

    private val getPictureLauncher = mActivity.registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            val intent = result.data
            // A single-pick result carries its one URI in Intent.data; a result without data is
            // ignored.
            val pickedImageUrl = intent?.data
            if (pickedImageUrl != null) {
                mActivity.lifecycleScope.launch {
                    // 画像URL選択完了
                    // 結果から画像ファイルを取得
                    loadMediaFromUri(arrayOf(pickedImageUrl))
                }
            }
        }
    }

    /**
     * The result code is passed on unchecked; loadTakenPicture itself returns early unless it is
     * RESULT_OK.
     */
    private val takePictureLauncher = mActivity.registerForActivityResult(StartActivityForResult()) { result ->
        loadTakenPicture(result.resultCode, result.data)
    }

    // 写真編集

    private val editPictureLauncher = mActivity.registerForActivityResult(StartActivityForResult()) { result ->
        mActivity.lifecycleScope.launch {
            // The edit result is handled inside a lifecycle coroutine.
            handleEditPictureResult(result)
        }
    }
    /**
     * Declared after editPictureLauncher because Kotlin initializes properties from top to bottom;
     * an earlier position would hand the delegate an uninitialized launcher.
     */
    internal var imageEditDelegate = ImageEditDelegate(mActivity, mActivity, logger, editPictureLauncher)

    private val allowAttachVideo: Boolean get() = fileAttachCore.allowAttachVideo

    fun cleanupForEditFile() {
        imageEditDelegate.cleanupForEditFile()
    }

    /**
     * Redraws every slot (restoreCount = mPhotoAttachCountMax), then the attach button and slot
     * visibility, then the activity title.
     */
    override fun onAttachedFilesChanged() {
        restoreImageViewInBackground(mPhotoAttachCountMax, null)
        updateMediaSelectPreviewButtonState()
        logger.ii("media selected count[${mAttachedFiles.size}]")

        // Activityのタイトルを更新
        mActivity.publishViewModel.updateTitle()
    }

    override fun onError(title: String?, message: String) {
        val adb = MyAlertDialog.Builder(mActivity)
        // A null title falls back to the app title with its icon; otherwise the icon is shown next
        // to the given title.
        if (title == null) {
            adb.setAppTitleWithIcon()
        } else {
            adb.setAppIcon()
            adb.setTitle(title)
        }
        adb.setMessage(message)
            .setPositiveButton("OK")
            .show()
    }

    override fun onFileLoadComplete() {
        // 選択画像群の末尾が見えるようにスクロールする
        scrollToLastItem()
    }

    override fun onFileLoadProgress(message: String?) {
        // A parent dialog set by loadMediaFromUri takes precedence over the delegate's own dialog.
        val dialog = parentProgressDialogSupport ?: progressDialogSupport

        // A null message is the signal that loading ended, so the dialog is closed.
        if (message == null) {
            dialog.close()
            return
        }
        dialog.showOrSetMessage(mActivity, message)
    }

    /**
     * URIからメディアを読み込む
     *
     * 読み込み中は parentProgressDialogSupport が指定されていればそちらに進捗を表示する
     */
    suspend fun loadMediaFromUri(uris: Array<Uri>, parentProgressDialogSupport: ProgressDialogSupport? = null): Boolean {
        // The finally block clears the parent dialog even when the core throws or the coroutine is
        // cancelled, so a later load falls back to the delegate's own dialog.
        try {
            this.parentProgressDialogSupport = parentProgressDialogSupport
            return fileAttachCore.loadMediaFromUri(uris)
        } finally {
            this.parentProgressDialogSupport = null
        }
    }

    private fun scrollToLastItem() {
        (horizontalScrollView ?: return)
        // With nothing attached there is no wrapper to scroll to.
        if (mAttachedFiles.isEmpty()) {
            logger.dd { "no files" } // 画像未選択
            return
        }
        mActivity.lifecycleScope.launch {
            // The wrapper's left/top are read 100 ms later, after the slot visibility changes made
            // by the same load.
            delay(100)
            // 選択画像群の末尾が見えるようにスクロールする
            val lastIndex = mAttachedFiles.size - 1
            // With 3 files lastIndex is 2, so the view scrolls to the third wrapper's position.
            val viewId = getPicturePreviewAreaWrapperViewId(lastIndex)
            val area = mActivity.findViewById<View>(viewId)
            val x = area.left
            val y = area.top
            logger.dd { "scrollTo[$x,$y]" }
            horizontalScrollView.scrollTo(x, y)
        }
    }

    private fun getPicturePreviewAreaWrapperViewId(index: Int): Int {
        // Only four slots have view ids; any other index maps to the first slot. The image-view
        // and video-mark id lookups below follow the same rule.
        return when (index) {
            0 -> R.id.picture1_image_view_wrapper
            1 -> R.id.picture2_image_view_wrapper
            2 -> R.id.picture3_image_view_wrapper
            3 -> R.id.picture4_image_view_wrapper
            else -> R.id.picture1_image_view_wrapper
        }
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // On a first launch there is no Bundle and nothing is restored.
        if (savedInstanceState == null) {
            return
        }
        logger.ii("onRestoreInstanceState")

        val imageFilePath = savedInstanceState.getString("ImageFileForTakePicture")
        if (imageFilePath != null) {
            imageFileForTakePicture = File(imageFilePath)
            logger.dd { "mImageFileForTakePicture[$imageFileForTakePicture]" }
        }

        // The keys and their order mirror onSaveInstanceState.
        val attachedImageFilenames = savedInstanceState.getStringArrayList("AttachedImageFilenames")
        logger.dd { "attachedImageFilenames[$attachedImageFilenames]" }
        // The list is rebuilt from the saved filenames only, replacing anything the core held.
        mAttachedFiles.clear()
        attachedImageFilenames?.forEachIndexed { index, filename ->
            if (index < mPhotoAttachCountMax) {
                mAttachedFiles.add(AttachedMedia(filename!!))
            } else {
                logger.ii("over file count limit: $mPhotoAttachCountMax, ${mAttachedFiles.size}")
            }
        }

        // 撮影中の写真の編集情報復元
        imageEditDelegate.onRestoreInstanceState(savedInstanceState)

        // Using the current value as the default leaves the field unchanged when the key is
        // absent.
        mEditVideoRequestFileLength = savedInstanceState.getLong("EditVideoRequestFileLength", mEditVideoRequestFileLength)
        // A URI saved as null makes getString return null, so the field keeps its value.
        savedInstanceState.getString("EditVideoRequestFileUri", null)?.let {
            mEditVideoRequestFileUri = it.toUri()
        }

        // 選択画像の表示を更新
        restoreImageViewInBackground(mPhotoAttachCountMax, null)
        // Slot visibility is set right away, while the bitmaps are loaded in the background.
        updateMediaSelectPreviewButtonState()
    }

    fun onSaveInstanceState(outState: Bundle) {

        logger.ii("onSaveInstanceState")

        // The path is written only while a capture is pending; onRestoreInstanceState recreates
        // the File from it.
        imageFileForTakePicture?.let {
            outState.putString("ImageFileForTakePicture", it.absolutePath)
        }

        // 選択画像ファイル名
        ArrayList<String>().let { attachedImageFilenames ->
            mAttachedFiles.forEach { img -> attachedImageFilenames.add(img.component1()) }
            // component1() supplies the string that onRestoreInstanceState passes back to the
            // AttachedMedia constructor.
            outState.putStringArrayList("AttachedImageFilenames", attachedImageFilenames)
        }

        // 撮影中の写真の編集情報保存
        imageEditDelegate.onSaveInstanceState(outState)

        // 動画編集
        outState.putLong("EditVideoRequestFileLength", mEditVideoRequestFileLength)
        outState.putString("EditVideoRequestFileUri", mEditVideoRequestFileUri?.toString())
    }

    /**
     * 選択済みファイルのImageViewを再生成する
     *
     * 画面回転などでImageViewの中身がクリアされた時の復元用
     *
     * @param restoreCount 先頭から復元するImageViewの数
     * @param afterLogic 処理終了後に呼び出すロジック
     */
    fun restoreImageViewInBackground(
        restoreCount: Int,
        afterLogic: (() -> Unit)?
    ) {
        mActivity.lifecycleScope.launch {
            // restoreCount > 0 is passed as the flag argument of CoroutineUtil.progressDialog, and
            // the restore runs inside its block.
            CoroutineUtil.progressDialog(mActivity, "Loading...", restoreCount > 0) {
                // バックグラウンドで復元
                restoreImageViewAsync(restoreCount)
            }

            // afterLogic runs in the same coroutine, after the restore has completed.
            afterLogic?.invoke()
        }
    }

    /**
     * Loads bounded bitmaps on Dispatchers.IO and then applies them on the caller's dispatcher,
     * which is the main thread when launched from lifecycleScope. A slot's bitmap stays null when
     * the index is at or past the list size or restoreCount, or when loading fails, and null slots
     * are hidden. Example: a maximum of 4, 2 files and restoreCount 4 fill slots 0 and 1 and hide
     * slots 2 and 3.
     */
    internal suspend fun restoreImageViewAsync(restoreCount: Int) {
        val loaded = withContext(Dispatchers.IO) {
            // バックグラウンドで読み込みを実行
            val bitmaps = Array<Bitmap?>(mPhotoAttachCountMax) { null }
            // Images are loaded at most 150dp square, converted to pixels for this display.
            val maxWidth = TkUtil.dipToPixel(mActivity, 150)
            val maxHeight = TkUtil.dipToPixel(mActivity, 150)
            for (index in 0 until mPhotoAttachCountMax) {
                if (index < mAttachedFiles.size) {
                    if (index < restoreCount) {
                        val image = mAttachedFiles[index]
                        if (image.isVideo()) {
                            // A generated video thumbnail is also saved so it can be shown later;
                            // a null result leaves the slot empty.
                            bitmaps[index] = image.createVideoThumbnail(maxWidth, maxHeight)
                                ?.also {
                                    // 次回表示用に保存
                                    image.saveThumbnail(it)
                                }
                        } else {
                            try {
                                val path = image.fullPath()
                                // A null return and an IOException are both logged, and in each
                                // case the slot stays null and is hidden.
                                bitmaps[index] = ImageUtil.loadResizedImage(path, maxWidth, maxHeight)
                                if (bitmaps[index] == null) {
                                    logger.e("ロード失敗[$image.filename]")
                                }
                            } catch (e: IOException) {
                                logger.e(e)
                            }
                        }
                    }
                }
            }
            bitmaps
        }

        // ここからはUIスレッドで設定

        loaded.forEachIndexed { index, bitmap ->
            val imageView = mActivity.findViewById<ImageView>(getPicturePreviewImageViewIdByIndex(index))

            // Each slot is updated in turn: image and visibility, then the ALT badge and video
            // mark, then the wrapper, whose visibility depends on the first two.
            when (bitmap) {
                null -> {
                    imageView.setImageBitmap(null)
                    imageView.visibility = View.GONE
                }
                else -> {
                    imageView.setImageBitmap(bitmap)
                    imageView.visibility = View.VISIBLE

                    // アスペクト比チェック
                    fixImageViewSize(imageView, bitmap)
                }
            }
            updateAltTextAndVideoMark(index)

            updateWrapperAreaVisibility(index)
        }
    }

    fun getPicturePreviewImageViewIdByIndex(index: Int): Int {
        return when (index) {
            0 -> R.id.picture1_image_view
            1 -> R.id.picture2_image_view
            2 -> R.id.picture3_image_view
            3 -> R.id.picture4_image_view
            else -> R.id.picture1_image_view
        }
    }

    fun getPicturePreviewVideoMarkImageViewId(index: Int): Int {
        return when (index) {
            0 -> R.id.picture1_image_view_video_mark
            1 -> R.id.picture2_image_view_video_mark
            2 -> R.id.picture3_image_view_video_mark
            3 -> R.id.picture4_image_view_video_mark
            else -> R.id.picture1_image_view_video_mark
        }
    }

    /**
     * If any of the three views is missing from the layout, the method returns without changing
     * anything.
     */
    private fun updateWrapperAreaVisibility(index: Int) {
        val imageView = mActivity.findViewById<ImageView>(getPicturePreviewImageViewIdByIndex(index)) ?: return
        val videoMark = mActivity.findViewById<ImageView>(getPicturePreviewVideoMarkImageViewId(index)) ?: return
        val wrapperArea = mActivity.findViewById<View>(getPicturePreviewAreaWrapperViewId(index)) ?: return

        // The wrapper is hidden only when both its image and its video mark are GONE.
        if (imageView.visibility == View.GONE && videoMark.visibility == View.GONE) {
            wrapperArea.visibility = View.GONE
        } else {
            wrapperArea.visibility = View.VISIBLE
        }
    }

    /**
     * 選択状態からImageViewを復元する(非同期)
     */
    suspend fun restoreMediaSelection() {
        logger.dd { "restore image view" }
        // Every attached entry is reloaded, because restoreCount equals the list size.
        restoreImageViewAsync(mAttachedFiles.size)
        updateMediaSelectPreviewButtonState()
        logger.ii("media selected count[${mAttachedFiles.size}]")

        // Activityのタイトルを更新
        mActivity.publishViewModel.updateTitle()
    }

    @SuppressLint("SimpleDateFormat")
    fun saveImagesToDraft(draft: Draft, date: Date) {
        fileAttachCore.saveImagesToDraft(draft, date)
    }

    /**
     * The spread copies the values into the Array<String?> type that the core expects.
     */
    fun setDescriptions(descriptions: Array<String>) = fileAttachCore.setDescriptions(arrayOf<String?>(*descriptions))

    fun cancelMediaSelectionByIndex(index: Int?) {
        // A null index cancels every attachment, so all preview bitmaps are cleared here before
        // the core is called.
        if (index == null) {
            // 全件キャンセル時はプレビュー画像をクリアする
            for (i in 0 until mPhotoAttachCountMax) {
                val imageView = mActivity.findViewById<ImageView>(getPicturePreviewImageViewIdByIndex(i))
                imageView.setImageBitmap(null)
            }
        }
        fileAttachCore.cancelMediaSelectionByIndex(index)
    }

    /**
     * Resizes the ImageView width to height × aspect, with the aspect clamped between 9:16 and
     * 16:9. Example: a 4000×1000 bitmap has aspect 4.0, which is clamped to about 1.78, so a
     * 150px-high view becomes 266px wide. A zero width or height is only logged.
     */
    fun fixImageViewSize(imageView: ImageView, bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        if (width > 0 && height > 0) {
            val aspect = width.toFloat() / height

            val imageMaxAspect = 16f / 9f
            val imageMinAspect = 9f / 16f

            val limitedAspect = when {
                aspect > imageMaxAspect -> imageMaxAspect
                aspect < imageMinAspect -> imageMinAspect
                else -> aspect
            }

            logger.dd { "size[$width,$height], aspect[$aspect], limitedAspect[$limitedAspect]" }

            val layoutParams = imageView.layoutParams as ViewGroup.LayoutParams
            // The height is taken from the existing layout params, so only the width changes.
            layoutParams.width = (layoutParams.height * limitedAspect).toInt()
            imageView.layoutParams = layoutParams
        } else {
            logger.ee("size[$width,$height]")
        }
    }

    fun updateMediaSelectPreviewButtonState() {
        val picturePreviewMainButton = mActivity.findViewById<MaterialButton>(R.id.picture_select_button)

        // 添付済みかどうかでボタンのアイコンを切り替える
        val photoSelected = fileAttachCore.attachedFiles.isNotEmpty()

        // The button shows the "attached" icon whenever at least one file is attached.
        val mediaAttachButtonIcon = if (photoSelected) TPIcons.attached else TPIcons.attach
        picturePreviewMainButton.icon = mediaAttachButtonIcon.toDrawable(mActivity, IconSize(28))

        for (index in 0 until mPhotoAttachCountMax) {
            // ImageView を表示してみる
            val imageView = mActivity.findViewById<View>(getPicturePreviewImageViewIdByIndex(index))
            // Slot index is shown only when the list holds at least index+1 entries, e.g. 2 files
            // show slots 0 and 1.
            imageView.visibility = if (fileAttachCore.attachedFiles.size >= index + 1) View.VISIBLE else View.GONE

            updateAltTextAndVideoMark(index)

            updateWrapperAreaVisibility(index)
        }

        // The activity is notified last, once every slot has been updated.
        mActivity.onChangedSelectedPicture()
    }

    private fun updateAltTextAndVideoMark(index: Int) {
        // プレビュー画像の ALT テキストと動画マークを更新する
        val imageView = mActivity.findViewById<ImageView>(getPicturePreviewImageViewIdByIndex(index))
        val videoMark = mActivity.findViewById<ImageView>(getPicturePreviewVideoMarkImageViewId(index))
        // An index outside the list only hides the video mark; the ALT badge of an empty slot is
        // left unchanged.
        if (index >= 0 && index < mAttachedFiles.size) {
            val image = mAttachedFiles[index]
            if (imageView is RoundAltImageView) {
                imageView.setRoundImage(TPConfig2.isThumbnailLayoutTypeRounded)
                logger.dd { "description[${image.description}]" }
                // The ALT badge appears only when the entry's description is non-null and
                // non-empty; the rounded style follows TPConfig2.
                if (image.description?.isNotEmpty() == true) {
                    imageView.setAltText("ALT")
                } else {
                    imageView.setAltText(null)
                }
                imageView.invalidate()
            }
            if (image.isVideo()) {
                // The safe calls let the mark be skipped when the layout has no view with that id.
                videoMark?.visibility = View.VISIBLE
                videoMark?.setImageDrawable(TPIcons.videoMarkNormal.toDrawable(mActivity))
            } else {
                videoMark?.visibility = View.GONE
            }
        } else {
            videoMark?.visibility = View.GONE
        }
    }

    /**
     * Builds a fresh menu for each tap on the preview at index. Edit, ALT and move entries are
     * added depending on media type, mDescriptionMaxLength and the entry's position, and each
     * action works on the media captured when the menu opened.
     */
    fun showMediaClickMenu(view: View, index: Int) {
        logger.dd { "index[$index]" }

        val menu = createIconAlertDialogBuilderFromIconProvider(mActivity)
        val media = mAttachedFiles[index]

        // プレビュー
        menu.addMenu(MenuIcon(TPIcons.previewImage), PR.string.publish_picture_preview, {
            showPreview(media, index)
        })

        // プロパティ
        menu.addMenu(MenuIcon(TPIcons.property), PR.string.movie_player_show_property, {
            if (media.isVideo()) {
                MediaPropertyPresenter.showMovieProperty(mActivity, media.fullPathUri())
            } else {
                mActivity.lifecycleScope.launch {
                    MediaPropertyPresenter.showImageProperty(mActivity, media.fullPathUri())
                }
            }
        })

        // 編集
        if (media.isVideo()) {
            menu.addMenu(MenuIcon(TPIcons.editPictureOrVideo), PR.string.publish_movie_cut_edit, {
                videoDelegate.doEditVideo(index, media)
            })
        } else {
            menu.addMenu(MenuIcon(TPIcons.editPictureOrVideo), PR.string.publish_picture_edit, {
                doEditPhoto(index)
            })
        }

        // ALT テキスト
        if (mDescriptionMaxLength >= 1) {
            // The entry's label is the current description, or the generic ALT text label when
            // none is set.
            val altTextLabel = media.description?.takeIf { it.isNotEmpty() }
                ?: mActivity.getString(PR.string.alt_text)
            menu.addMenu(MenuIcon(TPIcons.mediaAltText), altTextLabel, {
                val imageView = mActivity.findViewById<ImageView>(getPicturePreviewImageViewIdByIndex(index))
                // The bitmap currently shown in the preview slot is handed to the description
                // dialog; afterwards the button state is refreshed so the ALT badge matches.
                val bitmap = imageView.drawable.toBitmap()
                ShowMediaAltDescriptionEditDialogPresenter(mActivity, media, index, mDescriptionMaxLength, this@FileAttachUIDelegate)
                    .show(bitmap) {
                        updateMediaSelectPreviewButtonState()
                    }
            })
        }

        // 添付取り消し
        menu.addMenu(MenuIcon(TPIcons.cancelAttach), PR.string.publish_picture_cancel, {
            // The slot to cancel is derived from the id of the tapped view (image, video mark or
            // wrapper); any other id maps to 0.
            val targetIndex = when (view.id) {
                R.id.picture1_image_view -> 0
                R.id.picture2_image_view -> 1
                R.id.picture3_image_view -> 2
                R.id.picture4_image_view -> 3
                R.id.picture1_image_view_video_mark -> 0
                R.id.picture2_image_view_video_mark -> 1
                R.id.picture3_image_view_video_mark -> 2
                R.id.picture4_image_view_video_mark -> 3
                R.id.picture1_image_view_wrapper -> 0
                R.id.picture2_image_view_wrapper -> 1
                R.id.picture3_image_view_wrapper -> 2
                R.id.picture4_image_view_wrapper -> 3
                else -> 0
            }
            logger.dd { "cancel[$index]" }
            cancelMediaSelectionByIndex(targetIndex)
        })

        // 並べ替え
        if (mAttachedFiles.size >= 2) {
            // Moving left swaps the entry with its left neighbour, e.g. index 2 swaps with 1;
            // every slot is then redrawn so the order is shown.
            if (index >= 1) {
                menu.addMenu(MenuIcon(TPIcons.moveMediaToLeft), PR.string.publish_move_to_left, {
                    val other = mAttachedFiles[index - 1]
                    mAttachedFiles[index - 1] = media
                    mAttachedFiles[index] = other
                    restoreImageViewInBackground(mPhotoAttachCountMax, null)
                })
            }
            // Moving right is offered only when a neighbour exists to the right.
            if (index < mAttachedFiles.size - 1) {
                menu.addMenu(MenuIcon(TPIcons.moveMediaToRight), PR.string.publish_move_to_right, {
                    val other = mAttachedFiles[index + 1]
                    mAttachedFiles[index + 1] = media
                    mAttachedFiles[index] = other
                    restoreImageViewInBackground(mPhotoAttachCountMax, null)
                })
            }
        }

        menu.create().show()
    }

    fun showPreview(media: AttachedMedia, index: Int) {
        // A video opens in the movie player on its own; images open in the viewer.
        if (media.isVideo()) {
            val uri = media.fullPathUri()
            mActivity.mediaUrlPresenter.openMoviePlayer(mActivity, uri, uri, null, null)
            return
        }

        // The viewer receives every attached URI and starts at index; its result goes to
        // previewLauncher, which can start the photo editor.
        val urls = Array(mAttachedFiles.size) { i -> mAttachedFiles[i].fullPathUri() }
        val intent = mActivity.activityProvider.createImageViewerActivityIntent(
            mActivity,
            ImageViewerMediaParam(urls, null, urls[0], index, true)
        )
        previewLauncher.launch(intent)
    }

    /**
     * The media menu appears only after the storage/media-read permission has been granted.
     */
    fun showMediaQuickAction() {
        logger.dd { "showMediaQuickAction" }
        executeWithPermissionRequest(CSA.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE) {
            showMediaQuickActionIn()
        }
    }

    /**
     * Runs somethingTaskLogic only in the granted branch. A rationale asks the user first, a
     * denial shows a toast, and "never ask again" shows a dialog that opens the app's system
     * settings page.
     */
    private fun executeWithPermissionRequest(permissionName: String, somethingTaskLogic: () -> Unit) {
        mActivity.constructPermissionsRequest(
            permissionName,
            onShowRationale = {
                // show rationale
                showRationaleForExternalStorage(it)
            },
            onPermissionDenied = {
                // permission denied
                logger.ww("External storage permission denied")
                Toast.makeText(mActivity, "permission denied", Toast.LENGTH_SHORT).show()
            },
            requiresPermission = {
                // granted
                somethingTaskLogic()
            },
            onNeverAskAgain = {
                // 今後確認しない
                logger.ww("External storage permission denied (never ask)")
                val adb = MyAlertDialog.Builder(mActivity)
                adb.setMessage(PR.string.request_to_grant_storage_permission_on_settings)
                    .setCancelable(false)
                    .setPositiveButton(PR.string.common_ok) { _, _ ->
                        applicationDetailsSettingsLauncher.launch(SharedUtil.createApplicationDetailsSettingsOpenIntent(mActivity))
                    }
                    .show()
            },
        ).launch()
    }

    private fun showMediaQuickActionIn() {
        val menuBadge = createIconAlertDialogBuilderFromIconProvider(mActivity)

        // Both gallery entries clear any pending camera file so that a stale capture target is not
        // reused.
        menuBadge.addMenu(MenuIcon(TPIcons.picture),
            if (mPhotoAttachCountMax == 1) PR.string.publish_picture_multi_select_alt else PR.string.publish_picture_multi_select,
            {
                // 複数選択用のギャラリーを起動
                imageFileForTakePicture = null
                val intent = Intent(mActivity, GalleryImagePickerActivityAlias::class.java)
                intent.type = "image/*" // 一応画像だけにしておく
                // The picker is limited to the remaining capacity, e.g. a maximum of 4 with 1
                // attached allows 3 more.
                intent.putExtra("IMAGE_SELECT_MAX", mPhotoAttachCountMax - mAttachedFiles.size)
                multiPictureLauncher.launch(intent)
            })

        menuBadge.addMenu(MenuIcon(TPIcons.picture), PR.string.publish_picture_select, {
            // ギャラリーアプリを起動
            try {
                imageFileForTakePicture = null
                val intent = Intent()
                // The GalleryAction preference chooses ACTION_PICK, its default, or
                // ACTION_GET_CONTENT for any other value.
                if (PrefUtil2.current.getString("GalleryAction", Intent.ACTION_PICK) == Intent.ACTION_PICK) {
                    intent.action = Intent.ACTION_PICK
                } else {
                    intent.action = Intent.ACTION_GET_CONTENT
                }
                intent.type = "image/*"
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                getPictureLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                logger.ee(e)
                Toast.makeText(mActivity, "no gallery app", Toast.LENGTH_SHORT).show()
            }
        })

        // The video entries are added only when the core allows video attachments.
        if (allowAttachVideo) {
            menuBadge.addMenu(MenuIcon(TPIcons.video), PR.string.publish_movie_select, {
                videoDelegate.startChooseVideoActivity()
            })
        }

        menuBadge.addMenu(MenuIcon(TPIcons.camera), PR.string.publish_picture_shot, {
            // 写真撮影
            startTakePicture()
        })

        if (allowAttachVideo) {
            menuBadge.addMenu(MenuIcon(TPIcons.video), PR.string.publish_movie_shot, {
                videoDelegate.startTakeMovie()
            })
        }

        menuBadge.create().show()
    }

    // show rationale
    private fun showRationaleForExternalStorage(request: PermissionRequest) {
        logger.ii("rationale storage permission")
        MyAlertDialog.Builder(mActivity)
            .setMessage(PR.string.require_storage_permission)
            .setPositiveButton(PR.string.common_ok) { _, _ -> request.proceed() }
            .setNegativeButton(PR.string.common_cancel) { _, _ -> request.cancel() }
            .show()
    }

    /**
     * 写真を撮影する
     */
    private fun startTakePicture() {

        // The output file name is the current epoch milliseconds plus .jpg, in the app's internal
        // files directory, and is passed to the camera as a FileProvider URI.
        try {
            val intent = Intent()
            intent.action = MediaStore.ACTION_IMAGE_CAPTURE

            val filename = "${kotlin.time.Clock.System.now().toEpochMilliseconds()}.jpg"
            val folder = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(mActivity)
            val file = File(folder, filename)
            // The file is remembered before launch so loadTakenPicture can find it if the camera
            // result carries no URI.
            imageFileForTakePicture = file
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT, SharedUtil.getUriForFileProvider(
                    mActivity, file.absolutePath))
            takePictureLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            logger.ee(e)
            Toast.makeText(mActivity, "no camera app", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 撮影した写真の処理
     */
    private fun loadTakenPicture(resultCode: Int, _data: Intent?) {
        // A cancelled or failed capture does nothing.
        logger.dd { "resultCode[$resultCode]" }

        if (resultCode != AppCompatActivity.RESULT_OK) {
            return
        }

        // typeA: when the camera returns a URI, that URI is loaded and the internal file is not
        // used.
        if (_data != null && _data.data != null) {
            // typeA: 撮影後URIを取得できる場合
            val uri = _data.data!!
            logger.ii("picture taken(typeA) [$uri]")
            mActivity.lifecycleScope.launch {
                fileAttachCore.loadMediaFromUri(arrayOf(uri))
            }
            return
        }

        val imageFileForTakePicture = this.imageFileForTakePicture
        // Without a remembered file the photo cannot be found, so an error toast is shown.
        if (imageFileForTakePicture == null) {
            Toast.makeText(mActivity, PR.string.publish_cannot_get_photo_error, Toast.LENGTH_LONG).show()
            return
        }

        // typeB: 撮影後URIを取得できない場合
        val src = imageFileForTakePicture
        val displayName = MediaDownloadDelegate.createDisplayNameByDate(Date())
        val uri = when {
            // From Android 10 (Q) on, the copy goes through the content resolver under DCIM/ plus
            // the app folder; older versions use the DCIM file-path variant and take the URI from
            // the returned pair's first element.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                ScopedStorageUtil.copyImageFileWithPendingFlagForAfterAndroid10(
                    mActivity.contentResolver,
                    "DCIM/" + StorageUtil.EXTERNAL_FILE_DIRNAME,
                    "external_primary",
                    displayName,
                    "captured file",
                    src,
                    "image/jpeg")
            }
            else -> {
                ScopedStorageUtil.copyImageFileWithInsertGalleryUntilAndroid9(
                    mActivity,
                    StorageUtil.getInternalStorageDcimFennoRiaDirectoryAsFile(),
                    displayName,
                    "captured file",
                    src,
                    "image/jpeg").first
            }
        }

        // If the gallery copy fails, nothing is attached.
        if (uri == null) {
            Toast.makeText(mActivity, "Cannot insert to gallery", Toast.LENGTH_LONG).show()
            return
        }

        // 内部ストレージに保存したファイルのURI
        val tempFileUri = Uri.fromFile(imageFileForTakePicture)

        logger.ii("picture taken(typeB) [$tempFileUri] [$uri]")

        // The internal file, not the gallery copy, is attached; the pending-file field is cleared
        // only after loadMediaFromUri returns.
        mActivity.lifecycleScope.launch {
            // 内部ストレージに保存したファイルのURIから画像ファイルを取得
            fileAttachCore.loadMediaFromUri(arrayOf(tempFileUri))
            this@FileAttachUIDelegate.imageFileForTakePicture = null
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun doEditPhoto(index: Int) {
        // The edit delegate receives the whole list along with the index; its result returns
        // through editPictureLauncher.
        imageEditDelegate.editImage(index, mAttachedFiles)
    }
}
