/*
 * Picks images or a video through Activity Result launchers, suspends on a CompletableDeferred
 * until the launcher's callback delivers the chosen Uris, then copies each content Uri into an
 * internal data file and wraps the file name in AttachedMedia. The companion object holds the
 * launchers and deferreds as static state shared by every instance: initializeLauncher registers
 * the launchers in onCreate and installs them on resume, and each pick creates its deferred,
 * launches, and waits until the matching callback completes and clears it. Copies run on
 * Dispatchers.IO, and each video copy also gets a JPEG thumbnail next to it. Shared-intent extras
 * become Uri strings, and at most four of them are loaded the same way.
 */
package com.fennoria.publish_common.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.util.StorageUtil2
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.ui_core.GalleryImagePickerActivityAlias

import java.io.File
import java.io.FileOutputStream

import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Clock

/**
 * MediaPickerを統合したクラス
 *
 * - initializeLauncher(): Activity.onCreate()で呼び出してActivityResultLauncherを初期化
 * - suspend pickImages(): 画像を選択してAttachedMediaのリストを返す
 * - suspend pickImagesFromFolder(): フォルダから画像を選択してAttachedMediaのリストを返す
 * - suspend pickVideo(): 動画を選択してAttachedMediaを返す
 * - copyImageToInternalStorage(): Uriを内部ストレージにコピーしてAttachedMediaを返す
 * - copyVideoToInternalStorage(): Uriを内部ストレージにコピーしてAttachedMediaを返す
 * - loadMediaFromContentUris(): 共有URIリストを処理してAttachedMediaリストを返す
 */
class MediaPicker {
    companion object {
        /**
         * Default value of the "GalleryAction" preference; any stored value other than
         * "android.intent.action.PICK" also leads to the photo picker.
         */
        const val GALLERY_ACTION_PHOTO_PICKER = "photo_picker"

        // ActivityResultLauncher（Activity.onCreate()で登録され、そのActivityの再開時にセットされる）
        private var pickMultipleMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
        private var galleryPickerLauncher: ActivityResultLauncher<Intent>? = null
        private var folderPickerLauncher: ActivityResultLauncher<Intent>? = null
        private var pickSingleVideo: ActivityResultLauncher<PickVisualMediaRequest>? = null

        // 選択結果を受け取るためのDeferred
        private var selectionDeferred: CompletableDeferred<List<Uri>>? = null
        /**
         * Each kind holds one pending request at a time; a new pick of the same kind overwrites
         * its field, so only the latest deferred receives the callback's result.
         */
        private var folderSelectionDeferred: CompletableDeferred<List<Uri>>? = null
        private var gallerySelectionDeferred: CompletableDeferred<Uri?>? = null
        private var videoSelectionDeferred: CompletableDeferred<Uri?>? = null

        // PickVisualMedia完了時（内部）
        private fun completeSelection(uris: List<Uri>) {
            // Completing and then nulling the field makes a callback with no pending pick a no-op;
            // a cancelled multi-pick arrives here as an empty list, which the awaiting caller
            // treats as nothing selected.
            selectionDeferred?.complete(uris)
            selectionDeferred = null
        }

        // PickVisualMedia完了時（動画・内部）
        private fun completeVideoSelection(uri: Uri?) {
            // A cancelled single pick delivers null, which makes pickVideo return null.
            videoSelectionDeferred?.complete(uri)
            videoSelectionDeferred = null
        }

        // FolderPicker完了時
        private fun onFolderResult(result: ActivityResult) {
            // Only RESULT_OK with data counts; the picker activity returns Uri strings under
            // "SELECTED_URI_LIST", parsed back into Uris, while a missing extra or a cancel yields
            // an empty list.
            val imageUriList = if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                result.data?.getStringArrayListExtra("SELECTED_URI_LIST")?.map { Uri.parse(it) } ?: emptyList()
            } else {
                emptyList()
            }
            folderSelectionDeferred?.complete(imageUriList)
            folderSelectionDeferred = null
        }

        // GalleryPicker完了時
        private fun onGalleryResult(result: ActivityResult) {
            // On RESULT_OK the picked Uri is the result intent's data, which may itself be null; a
            // cancel completes with null, and pickImageByGalleryIntent reads either as no
            // selection.
            if (result.resultCode == Activity.RESULT_OK) {
                gallerySelectionDeferred?.complete(result.data?.data)
            } else {
                gallerySelectionDeferred?.complete(null)
            }
            gallerySelectionDeferred = null
        }

        // Activity.onCreate()で呼び出してLauncherを初期化
        // activity: ComponentActivity（AppCompatActivity等）
        fun initializeLauncher(activity: ComponentActivity) {
            // registerForActivityResult must run before the activity reaches STARTED, which is why
            // this belongs in onCreate. The launchers are stored statically for the activity in
            // front: each activity makes its own current when it resumes, and drops them when it
            // is destroyed, as they are unregistered then.
            val multiple = activity.registerForActivityResult(
                ActivityResultContracts.PickMultipleVisualMedia()
            ) { uris -> completeSelection(uris) }

            // Single-item contract, used only for VideoOnly requests from pickVideo.
            val video = activity.registerForActivityResult(
                ActivityResultContracts.PickVisualMedia()
            ) { uri -> completeVideoSelection(uri) }

            // The folder and gallery launchers both use StartActivityForResult, but separate
            // registrations route each result to its own handler and deferred.
            val folder = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result -> onFolderResult(result) }

            val gallery = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result -> onGalleryResult(result) }

            // All four fields are set together, so checking pickMultipleMedia by identity tells
            // whether this activity still owns them. Example: A starts B; when B finishes, A
            // resumes and installs its launchers before B is destroyed, so B's ON_DESTROY sees a
            // different launcher and leaves A's in place.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    pickMultipleMedia = multiple
                    pickSingleVideo = video
                    folderPickerLauncher = folder
                    galleryPickerLauncher = gallery
                } else if (event == Lifecycle.Event.ON_DESTROY && pickMultipleMedia === multiple) {
                    pickMultipleMedia = null
                    pickSingleVideo = null
                    folderPickerLauncher = null
                    galleryPickerLauncher = null
                }
            })
        }

        // 共有IntentのBundleからURI情報を解析
        fun extractSharedMediaUris(extras: Bundle?): List<String> {
            // A null bundle or a bundle with neither key gives an empty list; when both keys
            // exist, "URI" wins and yields at most one string.
            return when {
                extras == null -> emptyList()
                extras.containsKey("URI") -> {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Uri>("URI")?.let { listOf(it.toString()) } ?: emptyList()
                }
                extras.containsKey("URI_LIST") -> {
                    @Suppress("DEPRECATION")
                    extras.getParcelableArrayList<Parcelable>("URI_LIST")
                        ?.take(4)
                        ?.mapNotNull { (it as? Uri)?.toString() }
                        ?: emptyList()
                }
                else -> emptyList()
            }
        }
    }

    private val logger = MyLogger("MediaPicker")

    /**
     * Read from MyContext on every access rather than held by the instance.
     */
    private val context: Context get() = MyContext.context

    val isAvailable: Boolean get() = true

    /**
     * False until some activity that called initializeLauncher has resumed, and again after that
     * activity is destroyed.
     */
    val isFolderPickerAvailable: Boolean get() = folderPickerLauncher != null

    // 画像を選択して内部ストレージにコピーし、AttachedMediaのリストを返す
    // maxCount: 選択できる最大数
    suspend fun pickImages(maxCount: Int): List<AttachedMedia> {
        logger.dd { "pickImages: maxCount=$maxCount" }

        // Without permission the call returns an empty list instead of launching anything or
        // throwing.
        if (!MediaPermissionManager().hasPermission()) {
            logger.ww { "No media permission" }
            return emptyList()
        }

        // 画像選択（GalleryActionに応じてPhotoPickerまたはギャラリーアプリを使用）
        val galleryAction = PrefUtil2.current.getString("GalleryAction", GALLERY_ACTION_PHOTO_PICKER) ?: GALLERY_ACTION_PHOTO_PICKER
        // Only this exact action string selects the gallery app, and that path returns at most one
        // image whatever maxCount is.
        val uris = if (galleryAction == "android.intent.action.PICK") {
            // ギャラリーアプリで画像選択（"android.intent.action.PICK"設定時）
            pickImageByGalleryIntent(galleryAction)
        } else {
            // PhotoPickerで画像選択
            pickImagesByPhotoPicker(maxCount)
        }
        return uris
    }

    // ギャラリーアプリで画像を選択（ACTION_PICK）
    private suspend fun pickImageByGalleryIntent(action: String): List<AttachedMedia> {
        // The deferred exists before launch so the callback has something to complete; if the
        // launcher is missing it is cleared and the IllegalStateException propagates out of
        // pickImages.
        gallerySelectionDeferred = CompletableDeferred()
        val galleryIntent = Intent(action).apply {
            type = "image/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        if (galleryPickerLauncher == null) {
            logger.ee { "galleryPickerLauncher is not initialized. Call MediaPicker.initializeLauncher() in Activity.onCreate()" }
            gallerySelectionDeferred = null
            throw IllegalStateException("MediaPicker not properly initialized. Call MediaPicker.initializeLauncher() in Activity.onCreate()")
        }
        galleryPickerLauncher!!.launch(galleryIntent)
        // Suspends until onGalleryResult completes the deferred with a Uri or null.
        val uri = gallerySelectionDeferred!!.await()
        if (uri == null) {
            logger.dd { "No image selected from gallery" }
            return emptyList()
        }
        logger.dd { "Selected image from gallery: $uri" }
        // The single image always gets index 0; a failed copy turns into an empty list, not an
        // exception.
        val attached = withContext(Dispatchers.IO) {
            copyImageToInternalStorage(uri, 0)?.let { listOf(it) } ?: emptyList()
        }
        return attached
    }

    // PhotoPickerで画像を選択
    private suspend fun pickImagesByPhotoPicker(maxCount: Int): List<AttachedMedia> {
        selectionDeferred = CompletableDeferred()
        if (pickMultipleMedia == null) {
            logger.ee { "pickMultipleMedia is not initialized. Call MediaPicker.initializeLauncher() in Activity.onCreate()" }
            selectionDeferred = null
            throw IllegalStateException("MediaPicker not properly initialized. Call MediaPicker.initializeLauncher() in Activity.onCreate()")
        }
        // The request carries no count, so maxCount is applied only after the picker returns.
        pickMultipleMedia!!.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
        val selected = selectionDeferred!!.await()
        if (selected.isEmpty()) {
            logger.dd { "No images selected" }
            return emptyList()
        }

        // 選択された画像をmaxCountまでに制限
        val actualList = selected.take(maxCount)
        logger.dd { "Selected ${actualList.size} images (from ${selected.size})" }

        // 各画像を内部ストレージにコピー
        val attachedMediaList = withContext(Dispatchers.IO) {
            // Failed copies are dropped, so the result can be shorter than actualList while the
            // surviving names keep their original indices.
            actualList.mapIndexedNotNull { index, uri ->
                copyImageToInternalStorage(uri, index)
            }
        }
        return attachedMediaList
    }

    // フォルダから画像を選択して内部ストレージにコピーし、AttachedMediaのリストを返す
    // maxCount: 選択できる最大数
    suspend fun pickImagesFromFolder(maxCount: Int): List<AttachedMedia> {
        logger.dd { "pickImagesFromFolder: maxCount=$maxCount" }

        folderSelectionDeferred = CompletableDeferred()
        // This path checks no media permission, and the returned list is not trimmed here; the
        // only limit is the IMAGE_SELECT_MAX extra handed to the picker activity.
        val conversationIntent = Intent(context, GalleryImagePickerActivityAlias::class.java).apply {
            type = "image/*"
            putExtra("IMAGE_SELECT_MAX", maxCount)
        }

        if (folderPickerLauncher == null) {
            logger.ee { "folderPickerLauncher is not initialized. Call MediaPicker.initializeLauncher() in Activity.onCreate()" }
            folderSelectionDeferred = null
            throw IllegalStateException("MediaPicker not properly initialized. Call MediaPicker.initializeLauncher() in Activity.onCreate()")
        }
        folderPickerLauncher!!.launch(conversationIntent)

        // Suspends until onFolderResult completes the deferred; a cancel arrives as an empty list.
        val uris = folderSelectionDeferred!!.await()
        if (uris.isEmpty()) {
            logger.dd { "No images selected from folder" }
            return emptyList()
        }

        logger.dd { "Selected ${uris.size} images from folder" }

        // 各画像を内部ストレージにコピー
        val attachedMediaList = withContext(Dispatchers.IO) {
            // Same copy rule as the photo picker: index-based names, failures dropped.
            uris.mapIndexedNotNull { index, uri ->
                copyImageToInternalStorage(uri, index)
            }
        }
        return attachedMediaList
    }

    // 動画を選択して内部ストレージにコピーし、AttachedMediaを返す
    suspend fun pickVideo(): AttachedMedia? {
        logger.dd { "pickVideo" }

        // 権限チェック
        val permissionManager = MediaPermissionManager()
        // Without permission the result is null, the same value as a cancelled pick.
        if (!permissionManager.hasPermission()) {
            logger.ww { "No media permission" }
            return null
        }

        videoSelectionDeferred = CompletableDeferred()

        // 動画選択
        if (pickSingleVideo == null) {
            logger.ee { "pickSingleVideo is not initialized. Call MediaPicker.initializeLauncher() in Activity.onCreate()" }
            videoSelectionDeferred = null
            throw IllegalStateException("MediaPicker not properly initialized. Call MediaPicker.initializeLauncher() in Activity.onCreate()")
        }
        pickSingleVideo!!.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
        )

        // A cancelled pick ends the call with null before any copying.
        val uri = videoSelectionDeferred!!.await() ?: return null
        logger.dd { "Selected video: $uri" }

        // 動画を内部ストレージにコピーしてAttachedMediaを返す
        val attachedMedia = withContext(Dispatchers.IO) {
            copyVideoToInternalStorage(uri)
        }
        return attachedMedia
    }

    // UriをアプリのInternalFilesDirにコピーしてAttachedMediaを返す
    private fun copyImageToInternalStorage(uri: Uri, index: Int): AttachedMedia? {
        return try {
            // The file name prefix is the current time in milliseconds and the selection index is
            // appended, so images copied in one batch get distinct names such as "<prefix>_0.jpg"
            // and "<prefix>_1.png" even if the prefix repeats within the batch.
            val internalFileName = "${Clock.System.now().toEpochMilliseconds()}_${index}.${getImageExtension(context, uri)}"
            logger.dd { "Copying image: uri=$uri, filename=$internalFileName" }
            val path = StorageUtil2.makeInternalDataFileFullPath(internalFileName)
            val file = File(path)
            // A null stream short-circuits the use chain, so the whole expression, and the result,
            // becomes null.
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output ->
                    val ok = IOUtil.copyFile(input, output)
                    if (ok) {
                        logger.dd { "Image copied: $path" }
                        AttachedMedia(internalFileName)
                    } else {
                        logger.ee { "Failed to copy image" }
                        null
                    }
                }
            }
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    // UriをアプリのInternalFilesDirにコピーしてAttachedMediaを返す（動画用）
    private fun copyVideoToInternalStorage(uri: Uri): AttachedMedia? {
        return try {
            // Video names carry no index, only milliseconds and the extension, for example
            // "<millis>.mp4".
            val internalFileName = "${Clock.System.now().toEpochMilliseconds()}.${getVideoExtension(context, uri)}"
            logger.dd { "Copying video: uri=$uri, filename=$internalFileName" }
            val path = StorageUtil2.makeInternalDataFileFullPath(internalFileName)
            val file = File(path)
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output ->
                    val ok = IOUtil.copyFile(input, output)
                    if (ok) {
                        logger.dd { "Video copied: $path" }
                        // Thumbnail errors are caught inside generateVideoThumbnail, so the
                        // AttachedMedia is still returned.
                        generateVideoThumbnail(file)
                        AttachedMedia(internalFileName)
                    } else {
                        logger.ee { "Failed to copy video" }
                        null
                    }
                }
            }
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    // 動画のサムネイルを生成してファイルに保存
    private fun generateVideoThumbnail(videoFile: File) {
        try {
            val retriever = MediaMetadataRetriever()
            val bitmap = try {
                retriever.setDataSource(videoFile.absolutePath)
                // getFrameAtTime takes microseconds, so this asks for the sync frame closest to
                // one second in; the result may be null, which ends the method without writing a
                // file.
                retriever.getFrameAtTime(1_000_000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            } finally {
                // release happens before the null check so the retriever is freed on every path.
                retriever.release()
            }
            if (bitmap == null) return
            // The suffix is appended to the full video path, giving for example
            // "<millis>.mp4.thumbnail.jpg" beside the copy.
            val thumbnailPath = "${videoFile.absolutePath}.thumbnail.jpg"
            FileOutputStream(File(thumbnailPath)).use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)
            }
            // The bitmap is recycled only after compress has written it.
            bitmap.recycle()
            logger.dd { "Thumbnail generated: $thumbnailPath" }
        } catch (e: Exception) {
            logger.ee("Failed to generate thumbnail", e)
        }
    }

    // ContentResolverからMIMEタイプを取得して画像の拡張子を返す
    private fun getImageExtension(context: Context, uri: Uri): String {
        // getType may return null or an unlisted type such as image/heic; then the path suffix
        // decides case-insensitively, e.g. ".../IMG.PNG" gives "png", and anything else falls back
        // to "jpg".
        val mimeType = context.contentResolver.getType(uri)
        return when (mimeType) {
            "image/jpeg" -> "jpg"
            "image/png" -> "png"
            "image/gif" -> "gif"
            "image/webp" -> "webp"
            else -> {
                val path = uri.path ?: ""
                when {
                    path.endsWith(".png", ignoreCase = true) -> "png"
                    path.endsWith(".gif", ignoreCase = true) -> "gif"
                    path.endsWith(".webp", ignoreCase = true) -> "webp"
                    else -> "jpg"
                }
            }
        }
    }

    // ContentResolverからMIMEタイプを取得して動画の拡張子を返す
    private fun getVideoExtension(context: Context, uri: Uri): String {
        // Same fallback scheme as images: an unknown type with a path ending ".3gp" gets "mp4",
        // the default.
        val mimeType = context.contentResolver.getType(uri)
        return when (mimeType) {
            "video/mp4" -> "mp4"
            "video/x-m4v" -> "m4v"
            "video/quicktime" -> "mov"
            "video/webm" -> "webm"
            "video/mpeg" -> "mpeg"
            else -> {
                val path = uri.path ?: ""
                when {
                    path.endsWith(".mp4", ignoreCase = true) -> "mp4"
                    path.endsWith(".mov", ignoreCase = true) -> "mov"
                    path.endsWith(".webm", ignoreCase = true) -> "webm"
                    path.endsWith(".mpeg", ignoreCase = true) -> "mpeg"
                    path.endsWith(".m4v", ignoreCase = true) -> "m4v"
                    else -> "mp4"
                }
            }
        }
    }

    // 共有されたURIリスト（先頭4件まで）を処理してAttachedMediaリストを返す
    suspend fun loadMediaFromContentUris(uriStrings: List<String>): List<AttachedMedia> {
        logger.dd { "loadMediaFromContentUris: ${uriStrings.size} uris" }
        return withContext(Dispatchers.IO) {
            // Only the first four strings are used, and an entry's position becomes its image
            // index; a MIME type starting "video/" takes the video copy, and a null or any other
            // type is copied as an image.
            uriStrings.take(4).mapIndexedNotNull { index, uriString ->
                try {
                    val uri = Uri.parse(uriString)
                    val resolver = context.contentResolver
                    val mimeType = resolver.getType(uri)
                    logger.dd { "uri[$uri], type[$mimeType]" }
                    if (mimeType?.startsWith("video/") == true) {
                        copyVideoToInternalStorage(uri)
                    } else {
                        copyImageToInternalStorage(uri, index)
                    }
                } catch (e: Exception) {
                    // Errors are caught per entry, so one bad Uri is skipped while the rest still
                    // load.
                    logger.ee("Failed to load media from URI: $uriString", e)
                    null
                }
            }
        }
    }
}
