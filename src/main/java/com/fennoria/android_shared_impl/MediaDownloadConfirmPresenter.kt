/*
 * Decides whether saving a media URL needs an overwrite prompt before the download starts.
 * checkOverwriteAndSave builds a file name and MIME type from the URL's extension and checks
 * whether that name already exists. On Android Q and later the check queries MediaStore; on older
 * versions it looks in the configured save directory. If the name is free, MediaDownloadWorker
 * starts at once. Otherwise a themed yes/no dialog appears, and only "yes" starts the same
 * download. The presenter keeps no state between calls apart from the logger it passes on to the
 * worker.
 */
package com.fennoria.android_shared_impl

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.webkit.MimeTypeMap
import com.fennoria.android_core.TPImageConfig
import com.fennoria.android_core.util.MediaDownloadWorker
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import java.io.File
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MediaDownloadConfirmPresenter(private val logger: MyLogger) : KoinComponent {
    private val sharedUtilProvider: SharedUtilProvider by inject()

    /**
     * Pre-Q path: matches on the file name alone inside the directory held by
     * TPImageConfig.imageSaveDirectory.
     */
    private fun checkFileExistsInDirectory(fileName: String): Boolean {
        val imageSaveDirectory = TPImageConfig.imageSaveDirectory.value
        val filePath = "$imageSaveDirectory/$fileName"
        return File(filePath).exists()
    }

    private fun checkFileExistsInMediaStore(resolver: ContentResolver, fileName: String, mimeType: String): Boolean {
        // The collection is picked by a case-sensitive MIME prefix: "video/mp4" maps to Video and
        // "image/png" to Images. Anything else maps to Downloads, and all three use the primary
        // external volume.
        val queryUri: Uri = when {
            mimeType.startsWith("video", false) -> {
                MediaStore.Video.Media.getContentUri("external_primary")
            }
            mimeType.startsWith("image", false) -> {
                MediaStore.Images.Media.getContentUri("external_primary")
            }
            else -> {
                MediaStore.Downloads.getContentUri("external_primary")
            }
        }

        val projection = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME)
        val selection = MediaStore.MediaColumns.DISPLAY_NAME + " = ?"
        val selectionArgs = arrayOf(fileName)

        // Only DISPLAY_NAME is compared, so any row with that name counts as a clash. A null
        // cursor falls through to false, and use closes the cursor even on the early return.
        resolver.query(queryUri, projection, selection, selectionArgs, null)?.use { cursor ->
            return cursor.count > 0
        }
        return false
    }

    fun checkFileExists(context: Context, fileName: String, mimeType: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            checkFileExistsInMediaStore(context.contentResolver, fileName, mimeType)
        } else {
            checkFileExistsInDirectory(fileName)
        }
    }

    @Suppress("DEPRECATION")
    fun checkOverwriteAndSave(url: String?, baseName: String, activity: Activity?) {
        // A missing activity or URL ends the call quietly, with no dialog and no download.
        activity ?: return
        val target = url ?: return

        // An empty or null extension falls back to "jpg". For example, ".../a.png" with baseName
        // "pic" gives "pic.png".
        val ext = MimeTypeMap.getFileExtensionFromUrl(target)?.takeIf { it.isNotEmpty() } ?: "jpg"
        val fileName = "$baseName.$ext"

        // An unrecognised extension is treated as image/jpeg, so it is looked up in the Images
        // collection.
        val mimeType = MimeTypeMap
            .getSingleton().getMimeTypeFromExtension(ext) ?: "image/jpeg"

        if (checkFileExists(activity, fileName, mimeType)) {
            // 上書き確認ダイアログ
            val theme = sharedUtilProvider.getTheme(activity, ThemeType.Default, Theme.currentTheme.isLightTheme)
            MyAlertDialog.Builder(ContextThemeWrapper(activity, theme)).apply {
                setAppIcon()
                setTitle(R.string.browser_save_image_already_exists_title)
                setMessage(activity.getString(R.string.browser_save_image_already_exists_message, fileName))
                // "No" only dismisses the dialog, and nothing is downloaded.
                setNegativeButton(R.string.common_no, null)
                // The worker receives baseName and not fileName, which is the same call as the
                // no-clash branch.
                setPositiveButton(R.string.common_yes) { _: DialogInterface, _: Int ->
                    MediaDownloadWorker.startImageDownload(activity, logger, target, baseName)
                }
                show()
            }

        } else {
            MediaDownloadWorker.startImageDownload(activity, logger, target, baseName)
        }
    }

}
