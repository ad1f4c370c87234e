/*
 * Lets a publish screen attach videos picked from a gallery app or recorded with a camera, and
 * trim an attached video in the external LVC editor; each resulting URI goes to
 * FileAttachUIDelegate to be loaded or swapped in. An edit goes doEditVideo, then isLVCInstalled,
 * then either startEditVideo or a store dialog whose return calls startEditVideo again with the
 * stored pending index and media. startEditVideo copies the video to an app-private file, records
 * its index, path, length and FileProvider URI, and launches the editor. loadEditedVideo then
 * picks the URI that holds the result, and replaceVideoFromUri writes it into mAttachedFiles at
 * the recorded index.
 */
package com.fennoria.publish_common.usecase

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.domain.Stats
import com.fennoria.public_resource.R
import com.fennoria.publish_common.PublishActivityBase
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.ui_core.util.CoroutineUtil
import java.io.File
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.AppUtil
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StorageUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All four launchers are registered in property initializers, so an instance must be built before
 * the activity reaches STARTED, as registerForActivityResult requires.
 */
class VideoAttachDelegate(
    private val mActivity: PublishActivityBase,
    private val delegate: FileAttachUIDelegate,
    private val logger: MyLogger,
) {

    /**
     * Opens the store page from the intro dialog; what happens on return depends on whether LVC is
     * now installed.
     */
    private val lvcStoreLauncher = mActivity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onLvcStoreResult(it) }
    /**
     * GetContent yields one Uri, or null when the user backs out of the picker.
     */
    private val getVideoLauncher = mActivity.registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { onVideoPicked(it) }
    private val takeVideoLauncher = mActivity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onTakeVideoResult(it) }
    /**
     * Its result always goes to loadEditedVideo, which relies on the path, index, length and URI
     * that startEditVideo recorded before launching.
     */
    internal val editVideoLauncher = mActivity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onEditVideoResult(it) }

    /**
     * Written by startEditVideo only after a successful copy; loadEditedVideo reads it to measure
     * the file after editing.
     */
    private var mEditVideoRequestFilePath: String? = null // 編集対象(コピー先)
    /**
     * Index into delegate.mAttachedFiles that replaceVideoFromUri overwrites; -1 until an edit has
     * been prepared.
     */
    private var mEditVideoRequestIndex = -1 // 編集対象のindex
    /**
     * Set only by doEditVideo when LVC is missing, so the edit can resume after a store visit; -1
     * and null mean no edit is pending.
     */
    private var mPendingEditIndex = -1
    private var mPendingEditMedia: AttachedMedia? = null

    private fun onVideoPicked(uri: Uri?) {
        // A null URI means the picker was cancelled, so nothing is loaded.
        uri ?: return
        // Loading runs in lifecycleScope, so it is cancelled together with the activity's
        // lifecycle.
        mActivity.lifecycleScope.launch {
            delegate.loadMediaFromUri(arrayOf(uri))
        }
    }

    private fun onTakeVideoResult(result: ActivityResult) {
        loadTakenVideo(
            result.resultCode,
            result.data
        )
    }

    /**
     * If LVC is now installed, the edit resumes with the pending index and media; if not, nothing
     * happens and no cleanup is called.
     */
    private fun onLvcStoreResult(result: ActivityResult) {
        // resultCode に関係なくインストール状況で判定する
        if (isLVCInstalled()) {
            logger.dd { getLaunchLvcMessage() }
            // The store result edits the attachment that was passed to doEditVideo.
            mPendingEditMedia?.let {
                startEditVideo(mPendingEditIndex, it)
            }
        }
    }

    private fun onEditVideoResult(result: ActivityResult) {
        loadEditedVideo(
            result.resultCode,
            result.data
        )
    }

    /**
     * Matches the DialogInterface.OnClickListener signature, so both unused parameters are
     * required.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onIntroStoreDialogClick(di: DialogInterface, i: Int) {
        // The store URL comes from the flavor constants, so each build flavor can point to its own
        // listing.
        val urlStringLavcPlayStoreUrl = mActivity.asAuthInstanceProvider().flavorConstants.lvcPlayStoreUrl
        lvcStoreLauncher.launch(
            Intent(Intent.ACTION_VIEW, urlStringLavcPlayStoreUrl.toUri())
        )
    }

    /**
     * The debug package is checked first and wins if it meets LVC_VERSION_CODE_LIMIT. Otherwise
     * the release package must meet the same limit: version code 11 returns false and leads to the
     * store dialog, while 12 returns true.
     */
    private fun isLVCInstalled(): Boolean {
        // LVC のインストール状況チェック
        val debugCode = AppUtil.getApplicationVersionCode(mActivity, LVC_PACKAGE_NAME_DEBUG)
        // debug版 LVC がインストールされていたら利用する
        if (debugCode >= LVC_VERSION_CODE_LIMIT) {
            logger.dd { getDebugInstalledMessage() }
            return true
        }

        val resultCode = AppUtil.getApplicationVersionCode(mActivity, LVC_PACKAGE_NAME)
        return if (resultCode >= LVC_VERSION_CODE_LIMIT) {
            logger.dd { getInstalledMessage() }
            true
        } else {
            // 未インストール
            logger.dd { getNotInstalledMessage() }
            false
        }
    }

    /**
     * Any result other than RESULT_OK ends the edit without touching the attachment list.
     */
    private fun loadEditedVideo(resultCode: Int, intent: Intent?) {
        logger.dd { "編集完了: result[$resultCode] data[${intent?.data}]" }

        if (resultCode != Activity.RESULT_OK) {
            // 編集を終える (キャンセル等)
            delegate.cleanupForEditFile()
            return
        }

        // 編集に成功していたら成功時の編集後ファイルサイズは0から変わっているはず
        val currentSize = File(mEditVideoRequestFilePath!!).length()
        logger.dd {
            " requestSize[${delegate.mEditVideoRequestFileLength}], currentSize[$currentSize]"
        }

        // サイズが変わっていればコピー先ファイルのURIを、そうでなければ結果のURIを使う
        val uri = if (currentSize > 0 && currentSize != delegate.mEditVideoRequestFileLength) {
            delegate.mEditVideoRequestFileUri
        } else {
            intent?.data
        }
        replaceVideoFromUri(
            uri,
            mEditVideoRequestIndex
        )
    }

    /**
     * Results from the camera are appended as new attachments. A non-OK result, a missing intent
     * or a missing data URI each end silently.
     */
    private fun loadTakenVideo(resultCode: Int, intent: Intent?) {
        logger.dd { "resultCode[$resultCode]" }
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        intent ?: return
        val uri = intent.data ?: return
        mActivity.lifecycleScope.launch {
            delegate.loadMediaFromUri(arrayOf(uri))
        }
    }

    private fun replaceVideoFromUri(uri: Uri?, index: Int) {
        val storeActivity = mActivity
        logger.ii("uri[$uri], index[$index]")

        // The index was recorded before the editor opened, so it is checked against the list's
        // current size before being written.
        if (index >= 0 && index < delegate.mAttachedFiles.size) {
            // ok
        } else {
            logger.ee("out of index[$index, [${delegate.mAttachedFiles.size}]")
            delegate.cleanupForEditFile()
            return
        }

        // A null URI arises when the edit left the copy unchanged and the editor returned no data.
        uri ?: run {
            logger.ee("uri is null")
            delegate.cleanupForEditFile()
            return
        }

        mActivity.lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // A null MIME type is turned into AttachMediaErrorException, so it ends in the
                    // same dialog as a failed save.
                    val type = storeActivity.contentResolver.getType(uri)
                    logger.dd { "uri[$uri], type[$type]" }
                    if (type == null) {
                        throw FileAttachCore.AttachMediaErrorException("invalid MimeType")
                    }
                    // The lambda gives saveMovie the filename of the attachment being replaced,
                    // and the result takes that slot in the list.
                    val attachMedia = delegate.fileAttachCore.saveMovie(uri, type) {
                        delegate.mAttachedFiles[index].filename
                    }
                    delegate.mAttachedFiles[index] = attachMedia
                }
                // Runs back on lifecycleScope's main dispatcher, after the list has been updated
                // on the IO dispatcher.
                delegate.restoreMediaSelection()
            } catch (e: FileAttachCore.AttachMediaErrorException) {
                val message = e.message
                MyAlertDialog.Builder(storeActivity)
                    .setMessage(message)
                    .setPositiveButton("OK")
                    .show()
            }
            // Reached after both a successful replace and a handled error, so the edit's temporary
            // state is always released here.
            delegate.cleanupForEditFile()
        }
    }

    private fun showIntroLVCStoreDialog() {
        // LVC installしていないので、ストア誘導Dialogを出す
        MyAlertDialog.Builder(mActivity).apply {
            setMessage(R.string.publish_movie_install_lvc)
            setPositiveButton(R.string.common_ok, ::onIntroStoreDialogClick)
            show()
        }
    }

    /**
     * Copies the attachment to a fixed private file under a progress dialog, then builds an
     * explicit TRIM intent for whichever LVC package is present.
     */
    private fun startEditVideo(requestIndex: Int, media: AttachedMedia) {
        mActivity.lifecycleScope.launch {
            logger.dd { getCopyStartMessage() }

            // ファイル存在確認、ローカルファイルにコピーする
            val movieUri = Stats.useLocalAccessingFiles {
                CoroutineUtil.progressDialog(mActivity, "Loading...") {
                    withContext(Dispatchers.Default) {
                        // get movie url
                        val uri = media.fullPath()

                        // ベースディレクトリ以下のパスを作成
                        val base = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(mActivity)
                            ?: return@withContext null
                        // Every edit reuses this same file name in the app's internal files
                        // directory.
                        val localFilePath = base.path + "/edit.mp4"

                        // ファイルを複製
                        if (!IOUtil.copyFile(File(uri), File(localFilePath))) {
                            // The Toast is shown on the main thread.
                            withContext(Dispatchers.Main) {
                                Toast.makeText(mActivity, "Cannot prepare the video file", Toast.LENGTH_SHORT).show()
                            }
                            return@withContext null
                        }

                        // 編集結果の反映用に記録する
                        mEditVideoRequestIndex = requestIndex
                        mEditVideoRequestFilePath = localFilePath
                        // The length before editing is the baseline that loadEditedVideo compares
                        // against to see whether the editor wrote to the copy.
                        delegate.mEditVideoRequestFileLength = File(localFilePath).length()

                        // コピー先ファイルからURIを生成する
                        val uriForFileProvider = SharedUtil.getUriForFileProvider(
                            mActivity, localFilePath
                        )
                        delegate.mEditVideoRequestFileUri = uriForFileProvider

                        uriForFileProvider
                    }
                }
            }

            // Null means the files directory was unavailable or the copy failed.
            if (movieUri == null) {
                logger.ee("cannot get movie url")
                delegate.cleanupForEditFile()
                return@launch
            }
            logger.dd { "movie uri[$movieUri]" }

            val intent = Intent()
            // The debug package is selected only at LVC_VERSION_CODE_LIMIT or above; the release
            // package is selected by any installed version code above 0. If neither package is
            // found, the intent stays implicit and is resolved by the TRIM action alone.
            if (AppUtil.getApplicationVersionCode(
                    mActivity,
                    LVC_PACKAGE_NAME_DEBUG
                ) >= LVC_VERSION_CODE_LIMIT
            ) {
                intent.setClassName(
                    LVC_PACKAGE_NAME_DEBUG,
                    LVC_MAIN_ACTIVITY_CLASSNAME
                )
            } else if (AppUtil.getApplicationVersionCode(
                    mActivity,
                    LVC_PACKAGE_NAME
                ) > 0
            ) {
                intent.setClassName(
                    LVC_PACKAGE_NAME,
                    LVC_MAIN_ACTIVITY_CLASSNAME
                )
            }
            intent.action = "com.android.camera.action.TRIM"
            // Together with the write grant below, this lets the editor save its result into the
            // copy behind movieUri.
            intent.putExtra("OVERWRITE_MODE", true)
            logger.dd { "uri[$movieUri]" }
            intent.setDataAndType(
                movieUri,
                media.type
            )
            // The FileProvider URI points into private storage, so the editor needs both grants to
            // read the copy and write it back.
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )

            // Checks that some activity resolves the intent before launching, so a missing editor
            // ends in cleanup and a toast rather than a failed launch.
            if (intent.resolveActivity(mActivity.packageManager) != null) {
                logger.dd { getStartActivityLabel() }
                editVideoLauncher.launch(intent)
            } else {
                // LVC not found
                delegate.cleanupForEditFile()
                Toast.makeText(mActivity, "no edit app for [${media.type}]", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Public entry point for editing the attachment at index. When LVC is missing, the request is
     * stored and the user is sent to the store first.
     */
    fun doEditVideo(index: Int, media: AttachedMedia) {
        if (isLVCInstalled()) {
            // launch
            startEditVideo(index, media)
        } else {
            // LVC installしていないので、ストア誘導Dialogを出す
            logger.dd { getStoreGuidanceMessage() }
            mPendingEditIndex = index
            mPendingEditMedia = media
            showIntroLVCStoreDialog()
        }
    }

    /**
     * Accepts any video MIME type; a device with no app that handles GetContent only gets a toast.
     */
    fun startChooseVideoActivity() {
        try {
            getVideoLauncher.launch("video/*")
        } catch (e: ActivityNotFoundException) {
            logger.ee(e)
            Toast.makeText(mActivity, "no gallery app", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * No output location is passed, so loadTakenVideo takes the recorded video's URI from the
     * returned intent's data.
     */
    fun startTakeMovie() {
        try {
            takeVideoLauncher.launch(
                Intent().apply {
                    action = MediaStore.ACTION_VIDEO_CAPTURE
                }
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(mActivity, "no camera app", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        // for showing Play Store
        private fun getStoreGuidanceMessage(): String = "LVC が未インストールなのでストアを案内する" // for logging

        private fun getLaunchLvcMessage(): String = "インストール済みなので LVC を起動する" // for logging

        /**
         * The minimum version code that isLVCInstalled requires of either package; startEditVideo
         * applies it only to the debug package.
         */
        const val LVC_VERSION_CODE_LIMIT = 12
        const val LVC_PACKAGE_NAME = "jp.quasatro.videocutter"
        const val LVC_PACKAGE_NAME_DEBUG = "jp.quasatro.videocutter.debug"
        const val LVC_MAIN_ACTIVITY_CLASSNAME = "jp.quasatro.videocutter.MainActivity"
        private fun getInstalledMessage(): String { // for logging
            return "LVC installed"
        }

        private fun getNotInstalledMessage(): String { // for logging
            return "LVC not installed"
        }

        private fun getDebugInstalledMessage(): String { // for logging
            return "LVC(debug) installed"
        }

        private fun getStartActivityLabel(): String { // for logging
            return "startActivity"
        }

        private fun getCopyStartMessage(): String {  // for logging
            return "コピー開始"
        }
    }
}
