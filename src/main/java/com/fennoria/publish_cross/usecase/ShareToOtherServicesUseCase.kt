/*
 * Shares post text and attached media with other apps through Android share intents, either
 * through a chooser or aimed at one app package. initialize must run first, because it stores the
 * weak activity reference and registers the result launcher that file shares go through. Images
 * are shrunk, then every attachment is copied into a shared storage entry. The URIs of those
 * copies stay in mShareUris until cleanupFiles deletes them. Text-only shares start the activity
 * directly, with no result callback.
 */
package com.fennoria.publish_cross.usecase

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.fennoria.common.util.ScopedStorageUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getUploadImageQuality
import com.fennoria.core.config.getUploadImageSize
import com.fennoria.public_resource.R
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.model.toFile
import com.fennoria.publish_common.util.AndroidPublishImageShrinker
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_cross.ShareToService
import java.lang.ref.WeakReference
import jp.quasatro.util.StorageUtil

/**
 * 投稿をShareIntentで他サービス(通常のShareIntentで表示される他サービス)にシェアする処理
 */
class ShareToOtherServicesUseCase(private val viewModel: CrossPostViewModel) {
    /**
     * Lazy, so viewModel.logger is read on first use rather than during construction.
     */
    private val logger by lazy { viewModel.logger }

    /**
     * Weak, so this object does not keep a finished activity alive; calling execute before
     * initialize throws UninitializedPropertyAccessException.
     */
    lateinit var activityRef: WeakReference<Activity>

    /**
     * Null until initialize runs; while it is null, file shares still create copies but launch
     * nothing.
     */
    private var fileLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Collects URIs across every file share until cleanupFiles runs; text-only shares add nothing.
     */
    private var mShareUris: ArrayList<Uri> = ArrayList()

    private fun executeShare(
        attachedFiles: List<AttachedMedia>,
        activity: Activity,
        text: String,
        singlePackageName: String?
    ) {
        // With no attachments, the plain-text ACTION_SEND path is used.
        if (attachedFiles.isEmpty()) {
            shareText(text, activity, singlePackageName)
        } else {
            // Below API 29, attachments are dropped after a toast and only the text is shared.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // android 9以前は添付ファイル無しのみ
                Toast.makeText(activity, activity.getString(R.string.share_file_requires_android10), Toast.LENGTH_LONG).show()
                shareText(text, activity, singlePackageName)
            } else {
                val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                // A wildcard MIME type is used because images and videos can be mixed in one
                // share.
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_TEXT, text)
                if (singlePackageName != null) {
                    intent.setPackage(singlePackageName)
                }

                // preparing temp-files
                var idx = 0
                val uris = ArrayList<Uri>()
                // idx gives each copy its own display name: share_0, share_1, and so on.
                attachedFiles.forEach { media ->
                    // 動画ファイルはそのまま、画像ファイルはシェアしやすいようにサイズを制限する
                    if (!media.isVideo()) {
                        // オリジナルファイルセット
                        val srcFile = media.toFile()

                        // リサイズサイズとjpeg品質(サイズは上限2000ピクセル)
                        val shrinkSize = TPConfig2.getUploadImageSize().coerceAtMost(2000)
                        val quality = TPConfig2.getUploadImageQuality()
                        // オリジナルを縮小して上書き、バイト数も指定
                        val shrinker = AndroidPublishImageShrinker(logger)
                        // shrinkSize is the configured upload size capped at 2000, so a setting of
                        // 4000 becomes 2000 while 1500 stays 1500.
                        val shrinkResult = shrinker.overwriteShrunkImageIfJpegImage(
                            activity,
                            srcFile.absolutePath,
                            shrinkSize,
                            quality,
                            // 1MiB
                            1024 * 1024,
                            false
                        )
                        // A failure is only logged; the unshrunk file is still copied and shared.
                        if (!shrinkResult) {
                            logger.ee("外部共有用の画像縮小に失敗: ${srcFile.absolutePath}")
                        }
                    }

                    // 共有用の一時ファイルにコピー
                    val uri = ScopedStorageUtil.copyImageFileWithPendingFlagForAfterAndroid10(
                        activity.contentResolver,
                        "DCIM/${StorageUtil.EXTERNAL_FILE_DIRNAME}",
                        "external_primary",
                        "share_${idx++}",
                        "temporary image file for sharing",
                        media.toFile(),
                        media.type
                    )
                    // Every attachment, video or image, is copied, and the URIs keep attachment
                    // order.
                    uris.add(uri)
                    logger.dd { "添付ファイル追加: ${media.filename} -> $uri" }
                }
                // Recorded before launching, so cleanupFiles can delete the copies even if the
                // user cancels the share.
                mShareUris.addAll(uris)

                // preparing share-intent
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                // Lets the receiving app read the content URIs.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                val shareIntent = Intent.createChooser(intent, "Share to other services")
                // If initialize never ran, nothing is launched, but the copies are still listed in
                // mShareUris.
                fileLauncher?.launch(shareIntent)
            }
        }
    }

    /**
     * With a package set and that app missing, startActivity throws; only
     * executeForSpecificService catches it.
     */
    private fun shareText(text: String, activity: Activity, singlePackageName: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        if (singlePackageName != null) {
            intent.setPackage(singlePackageName)
        }
        activity.startActivity(intent)
    }

    /**
     * シェア(登録)したコンテントを削除
     */
    internal fun cleanupFiles(activity: ComponentActivity) {
        // Deletion happens only on API 29+, the same level at which copies are made; each failure
        // is logged and the loop continues.
        mShareUris.forEach { uri ->
            logger.dd { "delete share file: $uri" }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    activity.contentResolver.delete(uri, null, null)
                }
            } catch (e: Exception) {
                logger.ee("Failed to delete file: $uri", e)
            }
        }
        // Cleared even when a delete failed, so failed entries are not retried.
        mShareUris.clear()
    }

    fun execute(text: String, attachedFiles: List<AttachedMedia> = emptyList()) {
        logger.dd { "start: $text, attachedFiles: ${attachedFiles.size}" }
        // Does nothing when the activity has already been collected.
        val activity = activityRef.get() ?: return
        executeShare(attachedFiles, activity, text, null)
    }

    fun executeForSpecificService(
        text: String,
        attachedFiles: List<AttachedMedia>,
        thirdPartyPublishService: ShareToService
    ) {
        logger.dd { "executeForSpecificService: service[$thirdPartyPublishService]" }

        // Other means there is no target package, so the chooser path is used.
        if (thirdPartyPublishService == ShareToService.Other) {
            // 直接的な共有先サービス指定が不要なので通常の共有方式で共有する
            execute(text, attachedFiles)
            return
        }

        // 直接的な共有先サービス指定
        val pkg = thirdPartyPublishService.packageName
        val serviceName = thirdPartyPublishService.serviceName
        val activity = activityRef.get() ?: return
        try {
            // Services that accept files take the same path as execute, restricted to pkg.
            if (thirdPartyPublishService.supportFileAttach) {
                // 添付ファイル付き共有してみる
                executeShare(attachedFiles, activity, text, pkg)
            } else {
                // ファイル添付非対応なので警告表示のみ行ってテキストを共有する
                if (attachedFiles.isNotEmpty()) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.share_file_attach_not_supported, serviceName),
                        Toast.LENGTH_LONG
                    ).show()
                }
                shareText(text, activity, pkg)
            }
        } catch (e: Exception) {
            // activity not found などが発生した場合はログを出してtoastを表示
            logger.ee("Failed to share to $pkg", e)
            // Any exception from either branch ends up here; copies made before a failure remain
            // listed in mShareUris.
            Toast.makeText(
                activity,
                activity.getString(R.string.share_app_not_found, serviceName),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, or it throws.
     * Calling this again replaces both the reference and the launcher.
     */
    internal fun initialize(activity: ComponentActivity) {
        // アクティビティ参照保持
        activityRef = WeakReference(activity)

        // 他サービスへのシェア開始
        fileLauncher = activity.registerForActivityResult(StartActivityForResult()) {
            // The result is only logged; nothing is deleted here, so the owner must call
            // cleanupFiles later.
            logger.ii("fileLauncher result: $it")
            logger.dd { "シェア完了。ファイル削除はActivity終了時に実行します" }
        }
    }
}
